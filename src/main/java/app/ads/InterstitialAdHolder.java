/*
 * Owns one interstitial ad. load waits until AdConfig is enabled, retrying once per second through
 * RetryPoster, and rejects an empty placement id. It then creates the ad with an
 * InterstitialListener that sets loaded on fill. isReady needs the ad object, the SDK's ready
 * check and that flag; release only drops the reference.
 */
package app.ads;

import android.app.Activity;

import com.velrenia.interstitial.api.OfmInterstitial;

import java.util.concurrent.atomic.AtomicBoolean;

import common.MainHandler;
import config.AdConfig;
import retry.RetryPoster;

public class InterstitialAdHolder {
    public OfmInterstitial ad;
    public final AtomicBoolean loaded = new AtomicBoolean();

    public void release() {
        if (ad != null) {
            ad = null;
        }
    }

    public boolean isReady() {
        return ad != null && ad.isAdReady() && loaded.get();
    }

    public void load(final Activity activity, String placementId, final AdLoadCallback callback) {
        // Ad SDK not ready yet: try again in a second
        if (!AdConfig.isEnabled()) {
            MainHandler.handler.postDelayed(new RetryPoster(this, activity, placementId, callback), 1000L);
            return;
        }

        if (placementId.isEmpty()) {
            if (callback != null) callback.onError("PlacementId is Empty!");
            return;
        }

        ad = new OfmInterstitial(activity, placementId);
        // The event callback is null here, so display events from this listener reach no
        // AdEventCallback.
        ad.setAdListener(new InterstitialListener(this, callback, null));
        ad.load(null);
    }
}
