/*
 * Keeps at most one loaded ad per placement id in a single shared manager, stored as an
 * AdapterWrapper that pairs the adapter with the config it was loaded under. LoadTask calls
 * cacheAd when a load succeeds, and getAd hands back only wrappers that report ready. removeAd
 * drops an entry only if it is still the same wrapper. cacheAd, removeAd and logEvent lock on the
 * manager, while getAd reads the concurrent map without that lock.
 */
package com.velrenia.core.load;

import android.content.Context;
import android.text.TextUtils;

import com.velrenia.core.adapter.AdapterWrapper;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.impression.ImpressionTracker;
import com.velrenia.core.stats.thread.ThreadPoolManager;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告缓存管理器
 */
public final class AdCacheManager {
    private static AdCacheManager instance;
    // 按广告位存放已加载的广告
    private ConcurrentHashMap<String, AdapterWrapper> ads = new ConcurrentHashMap<>();

    private AdCacheManager() {

    }

    /**
     * The instance is created lazily, and the class lock stops two threads from each building a
     * separate cache.
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    public final synchronized void cacheAd(String placementId, OfmBaseFormatAdapter adapter, AdConfig config) {
        AdapterWrapper wrapper = new AdapterWrapper(adapter, config);
        // When the SDK holds no config yet, the incoming config counts as current, so the ad is
        // always stored.
        AdConfig currentConfig = OfmSdk.getInstance().getConfig();
        if (currentConfig == null) {
            currentConfig = config;
        }
        if (TextUtils.equals(currentConfig.getConfigId(), config.getConfigId())) {
            ads.put(placementId, wrapper);
        } else {
            // getAd yields null for a missing or not-ready entry, so such an entry is overwritten.
            // Example: with current id B and incoming id A, a ready cached ad under B is kept, but
            // a cached ad under A is replaced.
            AdapterWrapper cachedWrapper = getAd(placementId);

            // 如果缓存为空，或者缓存广告的配置与当前配置不一致，则添加到缓存中
            if (null == cachedWrapper ||
                    !TextUtils.equals(currentConfig.getConfigId(), cachedWrapper.getConfig().getConfigId())) {
                ads.put(placementId, wrapper);
            }
        }

    }


    public final synchronized void removeAd(String placementId, AdapterWrapper wrapper) {
        AdapterWrapper oldWrapper = ads.get(placementId);
        // This is an identity check, so a newer wrapper cached after this one is left in place.
        if (wrapper == oldWrapper) {
            ads.remove(placementId);
        }
    }

    public final AdapterWrapper getAd(String placementId) {
        AdapterWrapper wrapper = ads.get(placementId);
        if (null != wrapper && wrapper.isReady()) {
            return wrapper;
        }
        return null;
    }

    public final synchronized void logEvent(final Context context, final AdapterWrapper adapter, final String adType, final String placementId) {
        if (adapter != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (AdCacheManager.this) {
                        // 更新展示
                        ImpressionTracker.getInstance(context).countImpression(adType, placementId);
                    }
                }
            });
        }

    }

}
