/*
 * Runs on the main thread to initialize the mediation SDK for the loader's config. It then hands
 * the load to the thread pool through postLoadTask, whether init has just succeeded or had already
 * happened.
 */
package com.velrenia.core.load;

import android.content.Context;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.util.AdLogger;
import com.velrenia.mediation.OfmAdapterInitExListener;

import java.util.Map;

final class InitAndLoadTask implements Runnable {
    private final AdLoader loader;
    private final AdConfig config;
    private final Context context;
    private final Map params;
    private final AdLoadCallback callback;

    public InitAndLoadTask(AdLoader loader, AdConfig config, Context context, Map params, AdLoadCallback callback) {
        this.loader = loader;
        this.config = config;
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The listener captures this task's fields, so the load uses the config passed in here
        // rather than fetching a new one.
        OfmSdk.getInstance().initMediationSdk(loader.placementId, config, new OfmAdapterInitExListener() {
            @Override
            public void mediationSDKInitSuccess() {
                AdLoader.postLoadTask(loader, context, params, config, callback);
            }

            @Override
            public void onAlreadyInitialized() {
                AdLoader.postLoadTask(loader, context, params, config, callback);
            }

            @Override
            public void mediationSDKInitFail(String message) {
                // Records the placement and mediation pair as failed; for example, placement p1
                // with mediation id 7 gives the key "p1_7". It then reports error -1003 with no
                // tracking info.
                AdapterRegistry.getInstance().initFailedKeys.add(loader.placementId + "_" + config.getMediationId());

                OfmAdError error = new OfmAdError("-1003", "Mediation SDK init failed.(" + message + ")");
                // 日志
                AdLogger.log(loader.placementId, error.toString());
                AdLoader.notifyFailure(loader, null, error, callback);
            }
        });
    }
}
