package com.velrenia.core.load;

import android.content.Context;
import android.text.TextUtils;

import com.velrenia.core.api.OfmMediationSwitchListener;
import com.velrenia.core.api.OfmSDKInitListener;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.util.AdLogger;
import com.velrenia.core.util.ThreadHelper;
import com.velrenia.mediation.OfmAdapterInitExListener;
import com.velrenia.mediation.OfmBaseInitAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's process-wide state: the app's ids, the user settings, the current strategy (AdConfig)
 * and the loads waiting for it.
 */
public final class OfmSdk {
    private static OfmSdk instance;

    private Context context;
    private String appId;
    private String appKey;
    private OfmSDKInitListener initListener;
    private OfmMediationSwitchListener mediationSwitchListener;
    private volatile AdConfig config;
    private final SdkConfig userSettings = new SdkConfig();
    private final List<ConfigCallback> waitingCallbacks = new ArrayList<>();
    private boolean logDebug;
    private int personalizedAdState;
    private long timeoutForWaitingSetting = 5000L;

    private OfmSdk() {
    }

    public static synchronized OfmSdk getInstance() {
        if (instance == null) {
            instance = new OfmSdk();
        }
        return instance;
    }

    /**
     * Keeps the app's ids and starts the main-thread helper. The channel goes into the custom
     * rules, where SdkConfig.getChannel reads it.
     */
    public void init(Context context, String appId, String appKey, String channel, OfmSDKInitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        this.initListener = listener;
        ThreadHelper.getInstance().init();
        if (!TextUtils.isEmpty(channel)) {
            userSettings.getCustomRules().put("channel", channel);
        }
        userSettings.recordInitTime();
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public OfmSDKInitListener getInitListener() {
        return initListener;
    }

    public OfmMediationSwitchListener getMediationSwitchListener() {
        return mediationSwitchListener;
    }

    public SdkConfig getUserSettings() {
        return userSettings;
    }

    /**
     * The current strategy, or null before one was stored or fetched.
     */
    public AdConfig getConfig() {
        return config;
    }

    /**
     * Makes the strategy current and answers the loads that were waiting for one.
     */
    public void setConfig(AdConfig config) {
        List<ConfigCallback> waiting;
        synchronized (waitingCallbacks) {
            this.config = config;
            waiting = new ArrayList<>(waitingCallbacks);
            waitingCallbacks.clear();
        }
        for (ConfigCallback callback : waiting) {
            callback.onConfigLoaded(config);
        }
    }

    /**
     * Fails the loads waiting for a strategy, as when none could be had.
     */
    public void failWaiting(String errorMsg) {
        List<ConfigCallback> waiting;
        synchronized (waitingCallbacks) {
            waiting = new ArrayList<>(waitingCallbacks);
            waitingCallbacks.clear();
        }
        for (ConfigCallback callback : waiting) {
            callback.onConfigFailed(errorMsg);
        }
    }

    /**
     * Answers at once with the current strategy; otherwise the callback waits for one, and fails
     * when none comes within the time set by setTimeoutForWaitingSetting.
     */
    public void requestConfig(final ConfigCallback callback) {
        synchronized (waitingCallbacks) {
            if (config == null) {
                if (TextUtils.isEmpty(appKey)) {
                    callback.onConfigFailed("SDK is not initialized.");
                    return;
                }
                waitingCallbacks.add(callback);
                ThreadHelper.getInstance().postBackgroundDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean timedOut;
                        synchronized (waitingCallbacks) {
                            timedOut = waitingCallbacks.remove(callback);
                        }
                        if (timedOut) {
                            callback.onConfigFailed("Waiting for the strategy timed out.");
                        }
                    }
                }, timeoutForWaitingSetting);
                return;
            }
        }
        callback.onConfigLoaded(config);
    }

    /**
     * Finds or creates the init adapter the strategy names for its mediation, and starts the
     * network SDK with the strategy's app_info for that mediation id.
     */
    public void initMediationSdk(String placementId, AdConfig adConfig, OfmAdapterInitExListener listener) {
        String mediationKey = String.valueOf(adConfig.getMediationId());
        AdapterRegistry registry = AdapterRegistry.getInstance();
        OfmBaseInitAdapter initAdapter = registry.getInitAdapter(mediationKey);
        if (initAdapter == null) {
            String className = ConfigUtils.getConfigValue(adConfig, "init");
            initAdapter = AdapterFactory.createInitAdapter(className);
            if (initAdapter == null) {
                listener.mediationSDKInitFail(String.format("%1s doesn't exist", className));
                return;
            }
            registry.putInitAdapter(mediationKey, initAdapter);
        }
        if (initAdapter.hasInit()) {
            listener.onAlreadyInitialized();
            return;
        }
        AdLogger.log(placementId, "init mediation " + mediationKey);
        initAdapter.setLogDebug(logDebug);
        initAdapter.setPersonalizedAdState(personalizedAdState);
        initAdapter.setCustomMaps(context, userSettings.getCustomRules(), userSettings.getSwitches());
        initAdapter.initSDK(context, adConfig.getAppInfoMap(mediationKey), listener);
    }

    /**
     * The current strategy's settings as JSON, or an empty string before there is one.
     */
    public String getMediationConfig() {
        AdConfig current = config;
        return current != null ? current.toJson() : "";
    }

    /**
     * The current strategy's mediation id, or -1 before there is one.
     */
    public int getMediationId() {
        AdConfig current = config;
        return current != null ? current.getMediationId() : -1;
    }

    /**
     * How long a load waits before it asks for the strategy: the strategy's ad wait time.
     */
    public long getLoadDelay() {
        AdConfig current = config;
        return current != null ? current.getAdWaitTime() : 0L;
    }

    public void setTimeoutForWaitingSetting(long timeoutMillis) {
        this.timeoutForWaitingSetting = timeoutMillis;
    }

    public void setCustomRules(Map<String, Object> rules) {
        userSettings.setCustomRules(rules);
    }

    public void setHasUserConsent(boolean consent) {
        userSettings.setGdprSwitch(consent);
    }

    public void setIsAgeRestrictedUser(boolean ageRestrictedUser) {
        userSettings.setCoppaSwitch(ageRestrictedUser);
    }

    public void setDoNotSell(boolean doNotSell) {
        userSettings.setCcpaSwitch(doNotSell);
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public void setLogDebug(boolean debug) {
        this.logDebug = debug;
    }

    public void setPersonalizedAdState(int personalizedAdState) {
        this.personalizedAdState = personalizedAdState;
    }

    public void setMediationSwitchListener(OfmMediationSwitchListener listener) {
        this.mediationSwitchListener = listener;
    }

    public interface ConfigCallback {
        void onConfigLoaded(AdConfig config);

        void onConfigFailed(String errorMsg);
    }
}
