/*
 * Holds MAX adapter constants and reports the AppLovin SDK version.
 */
package com.velrenia.ofm_mediation_adapter.max;

import com.applovin.sdk.AppLovinSdk;

public class MaxOfmConst {
    public static final int NETWORK_FIRM_ID = 47;
    public static final String IS_ADAPTIVE = "is_adaptive";

    /**
     * Returns AppLovinSdk.VERSION, or an empty string if reading it throws.
     */
    public static String getNetworkVersion() {
        String networkVersion = "";
        try {
            networkVersion = AppLovinSdk.VERSION;
        } catch (Throwable e) {
        }

        return networkVersion;
    }
}
