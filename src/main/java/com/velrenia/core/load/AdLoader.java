/*
 * Drives one placement's load in four steps: an optional delay, the SDK config request, mediation
 * init on the main thread, and finally a LoadTask on the thread pool. Config, init and load
 * failures all end in notifyFailure, which reports the error and posts onAdLoadFail to the main
 * thread. loadingAdapters holds adapters whose load is in flight, keyed by the string form of
 * their hashCode. The extras are copied into each load's local extras.
 */
package com.velrenia.core.load;

import android.content.Context;

import com.velrenia.core.adapter.AdapterWrapper;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.report.ReportHelper;
import com.velrenia.core.stats.thread.ThreadPoolManager;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.util.AdLogger;
import com.velrenia.core.util.ThreadHelper;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdLoader {
    public String placementId;
    public String adFormat;
    /**
     * LoadTask adds an entry when it starts an adapter, and the entry is removed when that adapter
     * reports success or failure.
     */
    public ConcurrentHashMap<String, OfmBaseFormatAdapter> loadingAdapters;
    /**
     * Each LoadTask reads this field when it runs, so a change made before the load runs still
     * applies.
     */
    public Map<String, Object> extras;

    public AdLoader(String placementId, String adFormat) {
        this.placementId = placementId;
        this.adFormat = adFormat;
        loadingAdapters = new ConcurrentHashMap<>();
    }

    public final void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public final AdapterWrapper getCachedAd() {
        return AdCacheManager.getInstance().getAd(placementId);
    }

    /**
     * 发起加载，配置了延迟时先延迟再加载
     */
    public final void load(final Context context, final Map<String, Object> params, final AdLoadCallback callback) {
        // A positive delay starts the config request after that delay on the main thread. Zero or
        // a negative value starts it at once on the calling thread.
        long delay = OfmSdk.getInstance().getLoadDelay();
        if (delay > 0L) {
            ThreadHelper.getInstance().runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoad(AdLoader.this, context, params, callback);
                }
            }, delay);
            return;
        }
        fetchConfig(context, params, callback);
    }

    private void fetchConfig(final Context context, final Map<String, Object> params, final AdLoadCallback callback) {

        OfmSdk.getInstance().requestConfig(new OfmSdk.ConfigCallback() {
            @Override
            public void onConfigLoaded(AdConfig config) {
                // A null config counts as a failure with code -1000 and no tracking info, so no
                // adapter is created.
                if (config == null) {
                    OfmAdError error = new OfmAdError("-1000", "Config is empty.");
                    // 日志
                    AdLogger.log(placementId, error.toString());
                    notifyFailure(AdLoader.this, null, error, callback);
                    return;
                }
                initMediation(context, params, config, callback);
            }

            @Override
            public void onConfigFailed(String errorMsg) {
                OfmAdError error = new OfmAdError("-1000", errorMsg);
                // 日志
                AdLogger.log(placementId, error.toString());
                notifyFailure(AdLoader.this, null, error, callback);
            }
        });

    }

    /**
     * 初始化流程
     */
    private void initMediation(final Context context, final Map<String, Object> params, final AdConfig config, final AdLoadCallback callback) {
        postInit(AdLoader.this, context, params, config, callback);
    }

    /**
     * Init runs on the main thread through InitAndLoadTask, which hands off to postLoadTask once
     * init is done.
     */
    private static void postInit(AdLoader adLoader, Context context, Map<String, Object> params, AdConfig config, AdLoadCallback callback) {
        ThreadHelper.getInstance().runOnMainThread(new InitAndLoadTask(adLoader, config, context, params, callback));
    }

    /**
     * 开始加载流程
     */
    private void loadAd(final Context context, final Map<String, Object> params, final AdConfig config, final AdLoadCallback callback) {

        postLoadTask(this, context, params, config, callback);
    }

    /**
     * Loading runs on the thread pool, so adapter creation and event reporting stay off the main
     * thread.
     */
    public static void postLoadTask(AdLoader adLoader, Context context, Map<String, Object> params, AdConfig config, AdLoadCallback callback) {
        ThreadPoolManager.getInstance().execute(new LoadTask(adLoader, config, callback, context, params));
    }


    /**
     * trackingInfo is null for failures that happen before an adapter exists. The error is
     * reported before the callback is posted.
     */
    public static void notifyFailure(AdLoader adLoader, AdTrackingInfo trackingInfo, OfmAdError error, AdLoadCallback callback) {

        ReportHelper.reportError(trackingInfo, adLoader.placementId, error);
        // 回调
        postErrorCallbackToMain(adLoader, error, callback);
    }

    /**
     * Does the same report and main-thread callback as notifyFailure, using this loader.
     */
    private void failLoad(AdTrackingInfo trackingInfo, OfmAdError error, AdLoadCallback callback) {
        ReportHelper.reportError(trackingInfo, placementId, error);
        //  请求失败回调
        postErrorCallbackToMain(this, error, callback);
    }

    private static void postErrorCallbackToMain(AdLoader adLoader, OfmAdError error, final AdLoadCallback callback) {

        ThreadHelper.getInstance().runOnMainThread(new FailTask(adLoader, callback, error));
    }

    /**
     * The delayed path enters here and leads into the same config request as an immediate load.
     */
    public static void startLoad(AdLoader adLoader, Context context, Map<String, Object> params, AdLoadCallback callback) {
        adLoader.fetchConfig(context, params, callback);
    }
}
