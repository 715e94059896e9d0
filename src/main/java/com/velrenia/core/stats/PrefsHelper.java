/*
 * Reads and writes single string and long values. Each call reopens the named preferences file in
 * private mode.
 */
package com.velrenia.core.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in a named SharedPreferences file.
 */
public final class PrefsHelper {
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        // Gives defValue when the key is absent.
        return prefs(context, file).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply() changes the in-memory value at once and writes the file in the background, so a
        // read right after sees the new value.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }
}
