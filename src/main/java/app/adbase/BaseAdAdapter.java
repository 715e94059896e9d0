package app.adbase;

import android.content.Context;

import app.adcache.AdCacheAdapter;
import app.adrequest.AdRequest;
import app.ads.AdLoadCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An ad adapter of the app's framework. loadedAds holds, by unit id, the loader of each ad that
 * loaded; loads finish on other threads, so it is a concurrent map.
 */
public abstract class BaseAdAdapter {
    public final AdapterConfig config;
    public AdCacheAdapter adCache;
    public final Map<String, Object> loadedAds = new ConcurrentHashMap<>();

    public BaseAdAdapter(AdapterConfig config) {
        this.config = config;
    }

    public abstract void loadInterstitial(Context context, AdRequest request, AdLoadCallback callback);

    public abstract void loadBanner(Context context, AdRequest request, AdLoadCallback callback);
}
