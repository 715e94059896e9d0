/*
 * Performs one ad load on a thread-pool thread. It builds the adapter for the loader's format from
 * the config, fills a new AdTrackingInfo from the config and placement, attaches it to the
 * adapter, and calls innerLoadAd. The adapter stays in the loader's loadingAdapters from just
 * before loading until it reports a result. On success the adapter is cached in AdCacheManager,
 * timing and reports are recorded, and the callback runs on the main thread. Every failure goes
 * through AdLoader.notifyFailure.
 */
package com.velrenia.core.load;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.report.EventReporter;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.util.AdLogger;
import com.velrenia.core.util.CommonUtil;
import com.velrenia.core.util.ThreadHelper;
import com.velrenia.mediation.OfmAdapterLoadListener;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.HashMap;
import java.util.Map;

final class LoadTask implements Runnable {
    private final AdLoader loader;
    private final AdConfig config;
    private final AdLoadCallback callback;
    private final Context context;
    private final Map params;

    public LoadTask(AdLoader loader, AdConfig config, AdLoadCallback callback, Context context, Map params) {
        this.loader = loader;
        this.config = config;
        this.callback = callback;
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
        final String className = ConfigUtils.getConfigValue(config, loader.adFormat);
        final OfmBaseFormatAdapter adapter = AdapterFactory.createFormatAdapter(className);
        // A missing class name or an unknown class fails with -1001, and a null name makes the
        // message read "null doesn't exist".
        if (adapter == null) {
            OfmAdError error = new OfmAdError("-1001", String.format("%1s doesn't exist", className));
            // 日志
            AdLogger.log(loader.placementId, error.toString());
            AdLoader.notifyFailure(loader, null, error, callback);
            return;
        }

        final Map<String, Object> serverExtras = config.getPlacementMap(loader.placementId);
        // The key is the hashCode text, the same key the load callbacks use to remove the adapter.
        loader.loadingAdapters.put(String.valueOf(adapter.hashCode()), adapter);

        // 初始化track info
        final AdTrackingInfo trackingInfo = new AdTrackingInfo();

        trackingInfo.setMediationId(config.getMediationId());
        trackingInfo.setTransactionType(config.getTransactionType());
        trackingInfo.setSessionType(config.getSessionType());
        trackingInfo.setAdSourceId(config.getAdSourceId());
        trackingInfo.setPriority(config.getPriority());
        trackingInfo.setPlacementIntValue(config.getPlacementIntValue(loader.placementId));
        trackingInfo.setAdFormat(loader.adFormat);
        trackingInfo.setPlacementId(loader.placementId);
        trackingInfo.setConfigId(config.getConfigId());
        // This is guarded because serverExtras may be null or may hold a non-String under
        // KEY_PLID. In either case the id stays unset and loading goes on.
        try {
            trackingInfo.setNetworkPlacementId((String) serverExtras.get(AdConstants.PlacementKeys.KEY_PLID));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        trackingInfo.setSignature(CommonUtil.createSignature(context));
        trackingInfo.setLoadStartTime(SystemClock.elapsedRealtime());
        if (serverExtras != null) {
            trackingInfo.setServerExtras(serverExtras.toString());
        }
        // This must happen before any AdEventForwarder is built for this adapter, because its
        // constructor reads the tracking info from the adapter.
        adapter.setOfmTrackingInfo(trackingInfo);
        // Report type 10 marks the load start, and type 12 follows on success.
        EventReporter.getInstance(context).report(10, trackingInfo);
        // The adapter gets a copy, so the user_id step never changes loader.extras.
        HashMap<String, Object> localExtras = new HashMap<>();
        if (null != loader.extras) {
            localExtras.putAll(loader.extras);
        }
        // A caller-supplied user_id wins. The SDK's user id is added only when the caller gave
        // none and the SDK's id is non-empty.
        if (!localExtras.containsKey("user_id") && !TextUtils.isEmpty(OfmSdk.getInstance().getUserSettings().getUserId())) {
            localExtras.put("user_id", OfmSdk.getInstance().getUserSettings().getUserId());
        }

        AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_LOAD, AdConstants.EventCode.EVENT_START, "");
        try {
            adapter.innerLoadAd(context, serverExtras, localExtras, params, new OfmAdapterLoadListener() {
                @Override
                public void onAdLoadFail(String errorCode, String errorMsg) {
                    // 释放资源
                    adapter.releaseLoadResource();
                    // 从adapter map中移除
                    loader.loadingAdapters.remove(String.valueOf(adapter.hashCode()));
                    // Wraps the platform code and message under -1003, the same code used for init
                    // failures.
                    OfmAdError error = new OfmAdError("-1003", "Mediation request fail, please check platform error.", errorCode, errorMsg);

                    // 失败打点
                    AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_LOAD_RESULT, AdConstants.EventCode.EVENT_FAIL, error.toString());

                    AdLoader.notifyFailure(loader, trackingInfo, error, callback);
                }

                @Override
                public void onAdLoadSuccess(final IFilledAdInfo adInfo) {
                    // 释放资源
                    adapter.releaseLoadResource();
                    // 从adapter map中移除
                    loader.loadingAdapters.remove(String.valueOf(adapter.hashCode()));

                    // 缓存
                    AdCacheManager cacheManager = AdCacheManager.getInstance();
                    // Whether this replaces an ad already cached for the placement depends on the
                    // config ids that cacheAd compares.
                    cacheManager.cacheAd(loader.placementId, adapter, config);

                    // 成功打点
                    AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_LOAD_RESULT, AdConstants.EventCode.EVENT_SUCCESS, "");
                    // 统计请求耗时
                    trackingInfo.setLoadDuration(SystemClock.elapsedRealtime() - trackingInfo.getLoadStartTime());
                    // 发起上报baseinfo
                    EventReporter.getInstance(context).report(12, adapter.getOfmAdTrackingInfo());

                    // Caching and reports are done before this post, and only the app callback
                    // moves to the main thread; for example, a start at 1000 and success at 1450
                    // elapsed ms record a duration of 450.
                    ThreadHelper.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onAdLoadSuccess(((IFilledAdInfo) adInfo.fillData(trackingInfo)));
                            }
                        }
                    });
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            // This covers a synchronous throw from innerLoadAd. The platform code is empty and the
            // exception message becomes the platform message.
            OfmAdError error = new OfmAdError("-1003", "Mediation request fail, please check platform error.", "", e.getMessage());

            // 失败打点
            AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_LOAD_RESULT, AdConstants.EventCode.EVENT_FAIL, error.toString());

            AdLoader.notifyFailure(loader, trackingInfo, error, callback);
        }
    }
}
