/*
 * Loads interstitial and banner ads on a shared thread pool and records each loaded loader in
 * loadedAds under its unit id. Each load builds a loader from the unit's config in the registry on
 * the caller's thread, wraps it in a Runnable task and queues it. The task's listener stores the
 * loader once it reports loaded. The constructor creates the registry and wraps it as adCache.
 */
package app.mediation;

import android.content.Context;

import app.adbase.AdapterConfig;
import app.adbase.BaseAdAdapter;
import app.ads.AdLoadCallback;

import app.adcache.AdCacheAdapter;
import app.adcache.AdUnitConfig;

import app.adloader.BannerAdLoader;
import app.adloader.InterstitialAdLoader;

import app.adrequest.AdLoadListener;
import app.adrequest.AdRequest;

import app.adunit.AdUnitRegistry;

import com.velrenia.core.stats.thread.ThreadPoolManager;

public class MediationAdapter extends BaseAdAdapter {
    public AdUnitRegistry cache;

    public MediationAdapter(AdapterConfig config) {
        super(config);
        // The same registry supplies unit configs to both load methods and backs adCache.
        cache = new AdUnitRegistry(2);
        this.adCache = new AdCacheAdapter(cache);
    }

    /**
     * Holds adapter, loader and request so its callback, run on whatever thread the loader reports
     * from, can reach loadedAds.
     */
    public class InterstitialLoadTask implements Runnable {
        public final MediationAdapter adapter;
        public final InterstitialAdLoader loader;
        public final AdRequest request;

        public InterstitialLoadTask(MediationAdapter adapter, InterstitialAdLoader loader, AdRequest request) {
            this.adapter = adapter;
            this.loader = loader;
            this.request = request;
        }

        @Override
        public void run() {
            loader.load(new InterstitialLoadedCallback(this));
        }

        public class InterstitialLoadedCallback implements AdLoadListener {
            public final InterstitialLoadTask task;

            public InterstitialLoadedCallback(InterstitialLoadTask task) {
                this.task = task;
            }

            @Override
            public void onAdLoaded() {
                // Stores the loader under the request's unit id, so lookups by that id find the
                // loaded ad.
                task.adapter.loadedAds.put(task.request.unitId,task.loader);
            }
        }
    }

    @Override
    public void loadInterstitial(Context context, AdRequest request, AdLoadCallback callback) {
        // The config is looked up by unit id and cast; an entry of another type throws
        // ClassCastException here, before anything is queued.
        InterstitialAdLoader loader = new InterstitialAdLoader(context,(AdUnitConfig) cache.configs.get(request.unitId),request,config,callback);
        // The load is handed to ThreadPoolManager instead of running here.
        ThreadPoolManager.getInstance().execute(new InterstitialLoadTask(this,loader,request));
    }

    /**
     * Same shape as InterstitialLoadTask, with a banner loader.
     */
    public class BannerLoadTask implements Runnable {
        public final MediationAdapter adapter;
        public final BannerAdLoader loader;
        public final AdRequest request;

        public BannerLoadTask(MediationAdapter adapter, BannerAdLoader loader, AdRequest request) {
            this.adapter = adapter;
            this.loader = loader;
            this.request = request;
        }

        @Override
        public void run() {
            loader.load(new BannerLoadedCallback(this));
        }

        public class BannerLoadedCallback implements AdLoadListener {
            public final BannerLoadTask task;

            public BannerLoadedCallback(BannerLoadTask task) {
                this.task = task;
            }

            @Override
            public void onAdLoaded() {
                task.adapter.loadedAds.put(task.request.unitId,task.loader);
            }
        }
    }

    @Override
    public void loadBanner(Context context, AdRequest request, AdLoadCallback callback) {
        BannerAdLoader loader = new BannerAdLoader(context,(AdUnitConfig) cache.configs.get(request.unitId),request,config,callback);
        // As with interstitials, the loader is built on the caller's thread and run on the pool.
        ThreadPoolManager.getInstance().execute(new BannerLoadTask(this,loader,request));
    }
}
