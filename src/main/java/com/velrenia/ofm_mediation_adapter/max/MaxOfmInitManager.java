/*
 * Starts the AppLovin SDK once for the MAX format adapters and shares it through getAppLovinSdk.
 * initSDK answers at once when the SDK is already started; otherwise it queues the listener. Only
 * the first caller starts the SDK, and when the start completes it stores the handle, records the
 * country code and notifies every queued listener. Privacy switches, the user id and verbose
 * logging come from setCustomMaps and setLogDebug; the user id applies only if it is set before
 * the start.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.velrenia.mediation.OfmAdapterInitListener;
import com.velrenia.mediation.OfmBaseInitAdapter;

import java.util.Map;

public class MaxOfmInitManager extends OfmBaseInitAdapter {
    private final static String TAG = MaxOfmInitManager.class.getSimpleName();

    public String mUserId;
    public boolean mIsLogDebug;
    private AppLovinSdk mAppLovinSdk;

    private MaxOfmInitManager() {
    }

    public AppLovinSdk getAppLovinSdk() {
        return mAppLovinSdk;
    }

    @Override
    public boolean hasInit() {
        return mInitStatus.get() == INIT_SUCCESS && mAppLovinSdk != null;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serverExtras, OfmAdapterInitListener listener) {
        if (hasInit()) {
            if (listener != null) {
                listener.mediationSDKInitSuccess();
            }
            return;
        }

        // Under the lock, a caller that arrives while a start is running just joins the queue; the
        // first caller marks IN_INITIALIZING and carries on outside the lock.
        synchronized (mLock) {
            mInitListeners.add(listener);
            if (mInitStatus.get() == IN_INITIALIZING) {
                return;
            }
            mInitStatus.set(IN_INITIALIZING);
        }

        String sdkKey = "";
        try {
            sdkKey = (String) serverExtras.get("sdk_key");
        } catch (Throwable e) {
        }
        // A missing key gives null and a non-String one stays "", so both fail every queued
        // listener and reset the status to NO_INIT, allowing a later retry.
        if (TextUtils.isEmpty(sdkKey)) {
            callbackResult(false, "Max: sdk_key can not be empty");
            return;
        }

        Context applicationContext = context.getApplicationContext();
        final AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSdkSettings(applicationContext), applicationContext);
        if (!TextUtils.isEmpty(mUserId)) {
            appLovinSdk.setUserIdentifier(mUserId);
        }

        appLovinSdk.getSettings().setVerboseLogging(mIsLogDebug);
        appLovinSdk.setMediationProvider("max");
        appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // The handle is stored before callbackResult, so listeners told of success can
                // already read it. setCountryCode feeds the country that MaxOfmAdInfo.from
                // reports.
                mAppLovinSdk = appLovinSdk;

                MaxUtil.setCountryCode(mAppLovinSdk);

                callbackResult(true, "");
            }
        });
    }

    @Override
    public void setCustomMaps(Context context, Map<String, Object> extras, Map<String, Object> switchMaps) {
        // Only String values count; the id is applied at the next SDK start.
        if (extras.containsKey("user_id") && extras.get("user_id") instanceof String) {
            mUserId = extras.get("user_id").toString();
        }

        // Each switch is forwarded only when present as a Boolean, straight to
        // AppLovinPrivacySettings, whether or not the SDK has started.
        if (switchMaps.containsKey("app_gdpr_switch") && switchMaps.get("app_gdpr_switch") instanceof Boolean) {
            AppLovinPrivacySettings.setHasUserConsent((Boolean) switchMaps.get("app_gdpr_switch"), context);
        }

        if (switchMaps.containsKey("app_coppa_switch") && switchMaps.get("app_coppa_switch") instanceof Boolean) {
            AppLovinPrivacySettings.setIsAgeRestrictedUser((Boolean) switchMaps.get("app_coppa_switch"), context);
        }

        if (switchMaps.containsKey("app_ccpa_switch") && switchMaps.get("app_ccpa_switch") instanceof Boolean) {
            AppLovinPrivacySettings.setDoNotSell((Boolean) switchMaps.get("app_ccpa_switch"), context);
        }
    }

    @Override
    public void setLogDebug(boolean logEnable) {
        // Stored for the next SDK start and applied right away if the SDK is already running.
        mIsLogDebug = logEnable;
        if (mAppLovinSdk != null) {
            mAppLovinSdk.getSettings().setVerboseLogging(mIsLogDebug);
        }
    }

    @Override
    public void setPersonalizedAdState(int personalizedAdState) {

    }
}
