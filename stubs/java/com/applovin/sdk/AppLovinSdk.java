// Stand-in for the AppLovin SDK's AppLovinSdk: one instance per sdk key; initializeSdk answers on
// the main looper with a configuration built from the device.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    public static final String VERSION = "13.0.0";

    private static final Map<String, AppLovinSdk> sInstances = new HashMap<>();

    private final String mSdkKey;
    private final AppLovinSdkSettings mSettings;
    private String mUserIdentifier;
    private String mMediationProvider;
    private volatile AppLovinSdkConfiguration mConfiguration;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(String sdkKey, AppLovinSdkSettings settings) {
        mSdkKey = sdkKey;
        mSettings = settings;
    }

    /**
     * The SDK cannot start without a key, so an empty key throws (the caller checks it first).
     */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (TextUtils.isEmpty(sdkKey)) {
            throw new IllegalArgumentException("No sdk key specified");
        }
        AppLovinSdk sdk = sInstances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(sdkKey, settings);
            sInstances.put(sdkKey, sdk);
        }
        return sdk;
    }

    public AppLovinSdkSettings getSettings() {
        return mSettings;
    }

    public void setUserIdentifier(String userIdentifier) {
        mUserIdentifier = userIdentifier;
    }

    public void setMediationProvider(String mediationProvider) {
        mMediationProvider = mediationProvider;
    }

    /**
     * Null until initialization has completed; ads check it before loading.
     */
    public AppLovinSdkConfiguration getConfiguration() {
        return mConfiguration;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mConfiguration == null) {
                mConfiguration = new AppLovinSdkConfiguration();
            }
            if (mSettings.mVerboseLogging) {
                Log.d("AppLovinSdk", "initialized key " + mSdkKey + ", provider " + mMediationProvider
                        + ", user " + mUserIdentifier + ", country " + mConfiguration.getCountryCode());
            }
            if (listener != null) {
                listener.onSdkInitialized(mConfiguration);
            }
        });
    }
}
