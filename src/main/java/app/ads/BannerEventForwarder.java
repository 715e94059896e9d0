/*
 * Forwards banner display events from the SDK. Clicks are only logged, and a show records the
 * impression in AdConfig before notifying the callback. A close releases the holder before telling
 * the callback.
 */
package app.ads;

import com.velrenia.banner.api.OfmBannerEventListener;
import com.velrenia.core.api.adinfo.IAdInfo;

import common.AdLog;
import config.AdConfig;

public class BannerEventForwarder implements OfmBannerEventListener {
    public final BannerAdHolder holder;
    public final AdEventCallback callback;

    public BannerEventForwarder(BannerAdHolder holder, AdEventCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onBannerClicked(IAdInfo adInfo) {
        AdLog.info("BannerAd onBannerClicked");
    }

    @Override
    public void onBannerClose(IAdInfo adInfo) {
        AdLog.info("BannerAd onBannerClose");
        // Release comes before onClose, so a callback that reloads, such as AnalyticsAdCallback,
        // starts from a torn-down banner.
        holder.release();
        if (callback != null) callback.onClose();
    }

    @Override
    public void onBannerShow(IAdInfo adInfo) {
        AdLog.info("BannerAd onBannerShow");
        AdConfig.recordImpression(adInfo);
        if (callback != null) callback.onShown();
    }
}
