package com.velrenia.ofm_mediation_adapter.max;

import com.applovin.sdk.AppLovinSdk;

/**
 * Keeps the country code the AppLovin SDK reports after init, for the ad info of Max ads.
 */
public class MaxUtil {
    private static volatile String sCountryCode = "";

    /**
     * The country code from the last initialized SDK, or "" before any init.
     */
    public static String getCountryCode() {
        return sCountryCode;
    }

    public static void setCountryCode(AppLovinSdk appLovinSdk) {
        sCountryCode = appLovinSdk.getConfiguration().getCountryCode();
    }
}
