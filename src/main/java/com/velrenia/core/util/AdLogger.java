/*
 * Writes the SDK's log lines to Android's log under one tag. Each line is checked against OfmSdk's
 * log debug flag. The placement and event overloads only build the message text before the plain
 * call.
 */
package com.velrenia.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.load.OfmSdk;

/**
 * The SDK's log, written to the Android log while log debug is on (OfmSDK.setLogDebug).
 */
public final class AdLogger {
    private static final String TAG = "OfmSDK";

    public static void log(String msg) {
        // The flag is read on every call, so changing it affects the next line.
        if (OfmSdk.getInstance().isLogDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void log(String placementId, String msg) {
        // For example, placement "p1" and "loaded" log as "placementId:p1 loaded".
        log("placementId:" + placementId + " " + msg);
    }

    public static void logWarning(String msg) {
        if (OfmSdk.getInstance().isLogDebug()) {
            Log.w(TAG, msg);
        }
    }

    public static void logEvent(AdTrackingInfo trackingInfo, String event, String result, String msg) {
        logEvent(trackingInfo.getPlacementId(), CommonUtil.getAdTypeName(trackingInfo.getAdType()), event, result, msg);
    }

    public static void logEvent(String placementId, String format, String event, String result, String msg) {
        // For example, ("p1", "fmt", "load", "ok", "") logs "placementId:p1 fmt load:ok". A
        // non-empty msg is added after a space.
        log(placementId, format + " " + event + ":" + result + (TextUtils.isEmpty(msg) ? "" : " " + msg));
    }
}
