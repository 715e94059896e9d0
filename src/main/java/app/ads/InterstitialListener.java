/*
 * Adapts the SDK's interstitial listener to the app's two callback types. Load results go to the
 * AdLoadCallback and display events to the AdEventCallback; either may be null. A fill sets the
 * holder's loaded flag before notifying, and a show records the impression in AdConfig. A video
 * error or a close releases the holder before notifying.
 */
package app.ads;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.interstitial.api.OfmInterstitialListener;

import common.AdLog;
import config.AdConfig;

public class InterstitialListener implements OfmInterstitialListener {
    public final InterstitialAdHolder holder;
    public final AdLoadCallback loadCallback;
    public final AdEventCallback eventCallback;

    public InterstitialListener(InterstitialAdHolder holder, AdLoadCallback loadCallback, AdEventCallback eventCallback) {
        this.holder = holder;
        this.loadCallback = loadCallback;
        this.eventCallback = eventCallback;
    }

    @Override
    public void onInterstitialAdLoadFail(OfmAdError error) {
        AdLog.error(new StringBuilder("InterstitialAd onInterstitialAdLoadFail: ").append(error.getErrorMsg())
                .toString());
        // A load failure does not release the holder; with the manager's callback it only clears
        // loading and logs analytics.
        if (loadCallback != null) loadCallback.onError(error.getErrorMsg());
    }

    @Override
    public void onInterstitialAdLoaded(IFilledAdInfo adInfo) {
        AdLog.info("InterstitialAd onInterstitialAdLoaded");
        // The flag is set before onLoaded, so isReady checks made inside the callback already see
        // the fill.
        holder.loaded.set(true);
        if (loadCallback != null) loadCallback.onLoaded();
    }

    @Override
    public void onInterstitialAdVideoError(OfmAdError error) {
        AdLog.error(new StringBuilder("InterstitialAd onInterstitialAdVideoError: ").append(error.getErrorMsg())
                .toString());
        // Release comes first, so holder.isReady is already false when the event callback runs.
        holder.release();
        if (eventCallback != null) eventCallback.onError(error.getErrorMsg());
    }

    @Override
    public void onInterstitialAdVideoStart(IAdInfo adInfo) {
        AdLog.info("InterstitialAd onInterstitialAdVideoStart");
    }

    @Override
    public void onInterstitialAdVideoEnd(IAdInfo adInfo) {
        AdLog.info("InterstitialAd onInterstitialAdVideoStart");
    }

    @Override
    public void onInterstitialAdShow(IAdInfo adInfo) {
        AdLog.info("InterstitialAd onInterstitialAdShow");
        // The impression is recorded even when no event callback was given.
        AdConfig.recordImpression(adInfo);
        if (eventCallback != null) eventCallback.onShown();
    }

    @Override
    public void onInterstitialAdClicked(IAdInfo adInfo) {
        AdLog.info("InterstitialAd onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdClose(IAdInfo adInfo) {
        AdLog.info("InterstitialAd onInterstitialAdClose");
        // As with a video error, the holder is released before onClose, so a reload from the
        // callback starts clean.
        holder.release();
        if (eventCallback != null) eventCallback.onClose();
    }
}
