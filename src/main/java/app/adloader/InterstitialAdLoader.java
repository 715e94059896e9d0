/*
 * Performs one interstitial load for a unit. load builds an OfmInterstitial on the unit's
 * placement id, applies the adapter's config map, registers a listener and starts the load.
 * Success goes to both the AdLoadListener and the AdLoadCallback; failure goes only to the
 * callback, with the SDK's error message. The created ad stays on the instance so that whoever
 * recorded this loader can show it.
 */
package app.adloader;

import android.content.Context;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.interstitial.api.OfmInterstitial;
import com.velrenia.interstitial.api.OfmInterstitialListener;

import app.adbase.AdapterConfig;
import app.adcache.AdUnitConfig;
import app.adrequest.AdLoadListener;
import app.adrequest.AdRequest;
import app.ads.AdLoadCallback;

/**
 * Loads the interstitial of one unit through OfmInterstitial and keeps it in ad.
 */
public class InterstitialAdLoader {
    public final Context context;
    public final AdUnitConfig unit;
    public final AdRequest request;
    public final AdapterConfig config;
    public final AdLoadCallback callback;
    /**
     * Null until load runs; each load replaces it with a fresh OfmInterstitial.
     */
    public OfmInterstitial ad;

    public InterstitialAdLoader(Context context, AdUnitConfig unit, AdRequest request, AdapterConfig config, AdLoadCallback callback) {
        this.context = context;
        this.unit = unit;
        this.request = request;
        this.config = config;
        this.callback = callback;
    }

    /**
     * On success the listener hears it before the caller's callback, so the caller finds the
     * loader already recorded.
     */
    public void load(final AdLoadListener listener) {
        ad = new OfmInterstitial(context, unit.placementId);
        // The config map becomes the SDK loader's extras, so it must be set before ad.load starts
        // the request.
        ad.setConfigMap(config.configMap);
        ad.setAdListener(new OfmInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded(IFilledAdInfo adInfo) {
                listener.onAdLoaded();
                callback.onLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(OfmAdError error) {
                // The listener is not told of a failure, so the loader is never recorded for an ad
                // that did not load.
                callback.onError(error.getErrorMsg());
            }

            // The loader only loads; the events of a show are for whoever shows the ad.
            @Override
            public void onInterstitialAdVideoError(OfmAdError error) {
            }

            @Override
            public void onInterstitialAdVideoStart(IAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(IAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdShow(IAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdClicked(IAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdClose(IAdInfo adInfo) {
            }
        });
        // Null local params are passed on to the SDK's AdLoader.
        ad.load(null);
    }
}
