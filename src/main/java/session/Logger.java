/*
 * Logs session events under the tag "AdSession" and converts dp to pixels.
 */
package session;

import android.util.Log;

import common.AppContext;
import prefs.PrefsHolder;

public class Logger {
    private static final String TAG = "AdSession";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Rounds by adding 0.5 before truncating: 50 dp at density 2.625 gives 131.25 + 0.5, which
     * becomes 131.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * AppContext.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void logSessionEnd(String sessionId, Long startMillis) {
        // Falls back to the current time if no end time was stored.
        long end = PrefsHolder.prefs.getLong("last_session_info_end_time", System.currentTimeMillis());
        log("session end: " + sessionId + ", start " + startMillis + ", end " + end);
    }
}
