package com.velrenia.core.stats;

import android.content.Context;
import android.os.Build;

/**
 * Device facts that go into a request's signature.
 */
public final class DeviceInfo {
    /**
     * The system's HTTP user agent, or an empty string where the system sets none.
     */
    public static String getUserAgent(Context context) {
        String userAgent = System.getProperty("http.agent");
        return userAgent != null ? userAgent : "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
