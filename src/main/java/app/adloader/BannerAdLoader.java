/*
 * Performs one banner load for a unit. It builds an OfmBanner on the unit's placement id, applies
 * the adapter's config map, and maps the SDK's loaded and failed callbacks onto the framework's
 * listener and callback.
 */
package app.adloader;

import android.content.Context;

import com.velrenia.banner.api.OfmBanner;
import com.velrenia.banner.api.OfmBannerLoadListener;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

import app.adbase.AdapterConfig;
import app.adcache.AdUnitConfig;
import app.adrequest.AdLoadListener;
import app.adrequest.AdRequest;
import app.ads.AdLoadCallback;

/**
 * Loads the banner of one unit through OfmBanner and keeps it in banner.
 */
public class BannerAdLoader {
    public final Context context;
    public final AdUnitConfig unit;
    public final AdRequest request;
    public final AdapterConfig config;
    public final AdLoadCallback callback;
    /**
     * Null until load runs; each load replaces it with a new OfmBanner, which the caller later
     * shows.
     */
    public OfmBanner banner;

    public BannerAdLoader(Context context, AdUnitConfig unit, AdRequest request, AdapterConfig config, AdLoadCallback callback) {
        this.context = context;
        this.unit = unit;
        this.request = request;
        this.config = config;
        this.callback = callback;
    }

    /**
     * As InterstitialAdLoader.load: the listener hears a success before the caller's callback.
     */
    public void load(final AdLoadListener listener) {
        banner = new OfmBanner(context, unit.placementId);
        banner.setConfigMap(config.configMap);
        banner.setAdListener(new OfmBannerLoadListener() {
            @Override
            public void onBannerLoaded(IFilledAdInfo adInfo) {
                listener.onAdLoaded();
                callback.onLoaded();
            }

            @Override
            public void onBannerFailed(OfmAdError error) {
                // On failure only the callback hears it, with the SDK's message; the
                // AdLoadListener stays silent.
                callback.onError(error.getErrorMsg());
            }
        });
        // Null local params go straight through to the SDK's AdLoader.
        banner.load(null);
    }
}
