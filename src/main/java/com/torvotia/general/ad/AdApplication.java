/*
 * Starts the ad plug-in when the application is created. It first fills static holders with the
 * context, a main-thread Handler, the "ad_session" preferences and an activity tracker. It then
 * reads assets/ad_settings.json: online_values and the interstitial rules replace the lists in
 * AdStats.Holder.config, and the launch time goes into impressionData. Finally OfmSDK is
 * initialized with the settings' app_id, app_key and channel. After that succeeds, the mediation
 * SDK is brought up, and ads are enabled whichever way that ends.
 */
package com.torvotia.general.ad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.velrenia.core.api.OfmSDK;
import com.velrenia.core.api.OfmSDKInitListener;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.mediation.OfmAdapterInitExListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import common.AdLog;
import common.AdStats;
import common.AppContext;
import common.MainHandler;
import config.AdConfig;
import config.OnlineValue;
import lifecycle.ActivityTracker;
import prefs.PrefsHolder;

/**
 * The plug-in's start (named in the manifest): sets up the ad layer, loads the settings shipped
 * in assets/ad_settings.json and initializes the ad SDK with them.
 */
public class AdApplication extends Application {
    public static final String SETTINGS_ASSET = "ad_settings.json";

    @Override
    public void onCreate() {
        super.onCreate();
        // These holders are set before the settings are read, so they exist even when the asset
        // fails to load.
        AppContext.context = this;
        MainHandler.handler = new Handler(Looper.getMainLooper());
        PrefsHolder.prefs = getSharedPreferences("ad_session", MODE_PRIVATE);
        registerActivityLifecycleCallbacks(new ActivityTracker());

        JSONObject settings;
        try (InputStream in = getAssets().open(SETTINGS_ASSET)) {
            settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            AdLog.error("ad settings not loaded: " + e);
            // An unreadable or invalid asset stops here: the SDK is never initialized and
            // AdConfig.setEnabled(true) is never called.
            return;
        }
        AdStats config = AdStats.Holder.config;
        // Cleared before filling, so entries from an earlier run in the same process don't stay
        // beside the new ones.
        config.onlineValues.clear();
        JSONObject values = settings.optJSONObject("online_values");
        if (values != null) {
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString turns non-string values into text, e.g. {"daily_reward_coins": 100}
                // gives OnlineValue("daily_reward_coins", "100").
                config.onlineValues.add(new OnlineValue(key, values.optString(key)));
            }
        }
        config.adConfigs.clear();
        JSONArray rules = settings.optJSONArray("interstitial");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            config.adConfigs.add(new AdConfig(rules.optJSONObject(i)));
        }
        config.impressionData.put("launchMillis", System.currentTimeMillis());

        // A missing app_id, app_key or channel is passed as an empty string by optString.
        OfmSDK.initSDK(this, settings.optString("app_id"), settings.optString("app_key"),
                settings.optString("channel"), new OfmSDKInitListener() {
                    @Override
                    public void onSuccess() {
                        AdLog.info("OfmSDK init success");
                        // The strategy's network SDK comes up first, so that loads asking it
                        // directly (NativeAdManager) find it ready.
                        OfmSdk sdk = OfmSdk.getInstance();
                        sdk.initMediationSdk(null, sdk.getConfig(), new OfmAdapterInitExListener() {
                            @Override
                            public void mediationSDKInitSuccess() {
                                AdConfig.setEnabled(true);
                            }

                            @Override
                            public void onAlreadyInitialized() {
                                AdConfig.setEnabled(true);
                            }

                            @Override
                            public void mediationSDKInitFail(String message) {
                                AdLog.error("mediation SDK init fail: " + message);
                                // Ads are enabled even when the mediation SDK fails. Only a
                                // failure of OfmSDK itself leaves them disabled.
                                AdConfig.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        AdLog.error("OfmSDK init fail: " + errorMsg);
                    }
                });
    }
}
