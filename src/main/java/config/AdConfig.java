/*
 * Holds one interstitial rule parsed from JSON, a process-wide flag that marks the ad SDK as
 * ready, and a helper that logs an impression's revenue to analytics.
 */
package config;

import android.os.Bundle;

import com.velrenia.core.api.adinfo.IAdInfo;

import org.json.JSONObject;

import common.Analytics;

/**
 * The game's rule for one interstitial type, from the shipped settings (see
 * AdSDK.checkAndShowInterstitial). Times are in seconds.
 */
public class AdConfig {
    /** True once the ad SDK init succeeded; loads wait for it. */
    private static volatile boolean enabled;

    /**
     * Each field is read from the JSON key of the same name with optString or optInt. A missing or
     * non-numeric key gives "" or 0 instead of throwing.
     */
    public final String id;
    public final int switchValue;
    public final int impCapacity;
    public final int startInterval;
    public final int impInterval;
    public final int startTime;
    public final int impTime;

    public AdConfig(JSONObject rule) {
        id = rule.optString("id");
        switchValue = rule.optInt("switchValue");
        impCapacity = rule.optInt("impCapacity");
        startInterval = rule.optInt("startInterval");
        impInterval = rule.optInt("impInterval");
        startTime = rule.optInt("startTime");
        impTime = rule.optInt("impTime");
    }

    /**
     * The flag is volatile, so a value set on one thread is seen by the loads and waits on other
     * threads.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Logs the impression's revenue as an "ad_impression" analytics event.
     */
    public static void recordImpression(IAdInfo adInfo) {
        // Adds the network, format, placement, currency and revenue as the event's parameters; the
        // revenue goes in as a double under "value".
        Bundle params = new Bundle();
        params.putString("ad_platform", adInfo.getNetworkFirmName());
        params.putString("ad_format", adInfo.getOfmAdFormat());
        params.putString("ad_unit_name", adInfo.getOfmPlacementId());
        params.putString("currency", adInfo.getCurrency());
        params.putDouble("value", adInfo.getRevenue());
        Analytics.logEvent("ad_impression", params);
    }

    @Override
    public String toString() {
        return "AdConfig{id=" + id + ", switchValue=" + switchValue + ", impCapacity=" + impCapacity
                + ", startInterval=" + startInterval + ", impInterval=" + impInterval
                + ", startTime=" + startTime + ", impTime=" + impTime + "}";
    }
}
