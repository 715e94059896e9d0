/*
 * Loads the ad strategy in two stages. The stored copy is applied first, so the SDK has a strategy
 * even if the network fails. Then a JSON request describing the app, SDK and device is posted, and
 * a valid reply is saved and applied. A changed mediation id is sent to the switch listener, and
 * the outcome reaches the init listener. Both notices are posted to the main thread, since start
 * runs on a pool thread.
 */
package com.velrenia.core.ad;

import android.content.Context;
import android.os.Build;

import com.velrenia.core.ad.net.upload.Uploader;
import com.velrenia.core.api.OfmMediationSwitchListener;
import com.velrenia.core.api.OfmSDKInitListener;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.config.ConfigStore;
import com.velrenia.core.load.AdConstants;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.core.report.ReportHelper;
import com.velrenia.core.util.AdLogger;
import com.velrenia.core.util.CommonUtil;
import com.velrenia.core.util.ThreadHelper;

import org.json.JSONObject;

/**
 * Brings the strategy in after init: the one stored for the app key becomes current at once, then
 * a fresh one is fetched from the strategy address, stored and made current.
 */
public final class SdkStarter {
    private static SdkStarter instance;

    private SdkStarter() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized SdkStarter getInstance() {
        if (instance == null) {
            instance = new SdkStarter();
        }
        return instance;
    }

    /**
     * Runs on the pool. The init listener hears success when a strategy for the app key is
     * current at the end (stored or fetched), and the fetch's error otherwise.
     */
    public void start() {
        OfmSdk sdk = OfmSdk.getInstance();
        Context context = sdk.getContext();
        String appKey = sdk.getAppKey();
        ConfigStore store = ConfigStore.getStore(context);
        AdConfig stored = store.loadConfig(appKey);
        // With nothing stored, the SDK's current strategy is left as it is.
        if (stored != null) {
            sdk.setConfig(stored);
        }
        // Read after the stored strategy is applied, so a switch compares stored with fresh. For
        // example, stored id 5 and fresh id 7 notify (5, 7); equal ids notify nothing.
        int oldMediationId = sdk.getMediationId();
        String error = null;
        AdConfig fresh = null;
        try {
            JSONObject request = new JSONObject();
            request.put("app_id", sdk.getAppId());
            request.put("app_key", appKey);
            request.put("channel", sdk.getUserSettings().getChannel());
            request.put("sdk_version", CommonUtil.getVersion());
            request.put("os_version", Build.VERSION.RELEASE);
            request.put("package_name", context.getPackageName());
            request.put("api_version", AdConstants.ApiConfig.API_VERSION);
            JSONObject reply = new JSONObject(Uploader.post(AdUrls.getAppUrl(), request.toString()));
            // The default of -1 makes a reply without a code count as a failed request.
            if (reply.optInt(AdConstants.ApiConfig.KEY_CODE, -1) != AdConstants.ApiConfig.CODE_SUCCESS) {
                error = "Strategy request failed: " + reply;
            } else {
                String data = reply.optString(AdConstants.ApiConfig.KEY_DATA);
                fresh = AdConfig.parseJson(data);
                if (fresh == null) {
                    error = "Strategy is invalid.";
                } else {
                    // Saved only after it parses, so an invalid reply never overwrites the stored
                    // copy.
                    store.saveConfig(appKey, data);
                }
            }
        } catch (Throwable t) {
            // Any failure, network or JSON, ends here with fresh still null. If only saving
            // throws, fresh is still applied but the error is kept.
            error = "Strategy request failed: " + t;
        }
        AdLogger.log(error != null ? error : "Strategy updated.");
        if (fresh != null) {
            sdk.setConfig(fresh);
            notifySwitch(sdk.getMediationSwitchListener(), oldMediationId, fresh.getMediationId());
        }
        AdConfig current = sdk.getConfig();
        if (current == null) {
            // No strategy at all, neither earlier, stored nor fresh, so the pending work is failed
            // with the error.
            sdk.failWaiting(error);
        } else {
            ReportHelper.reportResult(current, error != null ? error : "", error == null);
        }
        // Succeeds if a strategy was stored or fetched. A stored copy plus a failed fetch still
        // reports success to the init listener.
        notifyInit(sdk.getInitListener(), stored != null || fresh != null, error);
    }

    private static void notifySwitch(final OfmMediationSwitchListener listener, final int oldId, final int newId) {
        if (listener == null || oldId == newId) {
            return;
        }
        ThreadHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onMediationSwitch(oldId, newId);
            }
        });
    }

    private static void notifyInit(final OfmSDKInitListener listener, final boolean success, final String error) {
        if (listener == null) {
            return;
        }
        ThreadHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFail(error);
                }
            }
        });
    }
}
