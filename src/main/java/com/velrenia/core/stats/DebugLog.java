package com.velrenia.core.stats;

import android.util.Log;

import com.velrenia.core.load.AdConstants;

/**
 * Internal trace, written only in the SDK's debug build (AdConstants.DEBUG_MODE).
 */
public final class DebugLog {
    public static void log(String tag, String msg) {
        if (AdConstants.DEBUG_MODE) {
            Log.d(tag, msg);
        }
    }
}
