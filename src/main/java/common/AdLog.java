package common;

import android.os.Vibrator;
import android.util.Log;

/**
 * The ad layer's log. Also caches the vibrator service for AdSDK.PhoneShake.
 */
public class AdLog {
    private static final String TAG = "AdSDK";
    public static Vibrator vibrator;

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
