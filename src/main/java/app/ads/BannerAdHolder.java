/*
 * Owns one banner ad. load builds a fixed-size banner request and sets loaded when the SDK reports
 * a fill. isReady combines that flag with the SDK's own status, and release drops the banner,
 * destroys the filled ad and detaches its view. Until AdConfig is enabled, load reposts itself
 * through RetryPoster once per second. loaded is set only by the load listener and never cleared
 * here, so managers replace a released holder with a new one instead of reusing it.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrenia.banner.api.OfmBanner;
import com.velrenia.banner.api.OfmBannerAd;
import com.velrenia.banner.api.OfmBannerLoadListener;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import common.AdLog;
import common.MainHandler;
import config.AdConfig;
import retry.RetryPoster;
import session.Logger;

public class BannerAdHolder {
    public OfmBanner banner;
    public OfmBannerAd bannerAd;
    public ViewGroup container;
    public View bannerView;
    public final AtomicBoolean loaded = new AtomicBoolean();

    /**
     * Each field is null-checked, so calling release twice or before load changes nothing further.
     */
    public void release() {
        if (banner != null) {
            banner = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerView != null) {
            if (container != null) {
                container.removeView(bannerView);
            }
            bannerView = null;
        }
    }

    /**
     * All three must hold: a banner object exists, the SDK reports it ready, and onBannerLoaded
     * has fired.
     */
    public boolean isReady() {
        return banner != null && banner.checkAdStatus().isReady() && loaded.get();
    }

    public void load(final Activity activity, String placementId, final AdLoadCallback callback) {
        // Ad SDK not ready yet: try again in a second
        if (!AdConfig.isEnabled()) {
            MainHandler.handler.postDelayed(new RetryPoster(this, activity, placementId, callback), 1000L);
            return;
        }

        // An empty id fails at once through the callback, and no banner is created.
        if (placementId.isEmpty()) {
            if (callback != null) callback.onError("PlacementId is Empty!");
            return;
        }

        int width = Logger.dpToPx(320f);
        // Height keeps a 320:50 shape by dividing width by 6.4; for example, a width of 960 px
        // gives a height of 150 px.
        int height = (int) (width / 6.4f);

        // The size reaches the SDK only through this config map, under the keys key_width and
        // key_height.
        HashMap<String, Object> config = new HashMap<>();
        config.put("key_width", width);
        config.put("key_height", height);

        banner = new OfmBanner(activity, placementId);
        banner.setConfigMap(config);

        banner.setAdListener(new OfmBannerLoadListener() {
            @Override
            public void onBannerLoaded(IFilledAdInfo adInfo) {
                AdLog.info("BannerAd onBannerLoaded");
                // The flag is set before the callback, so a manager's onLoaded already sees this
                // holder as ready.
                loaded.set(true);
                if (callback != null) callback.onLoaded();
            }

            @Override
            public void onBannerFailed(OfmAdError error) {
                AdLog.error(new StringBuilder("BannerAd onBannerFailed: ").append(error.getErrorMsg())
                        .toString());
                // On failure the banner object is kept but loaded stays false, so isReady reports
                // false until a new holder loads.
                if (callback != null) callback.onError(error.getErrorMsg());
            }
        });
        banner.load(null);
    }
}
