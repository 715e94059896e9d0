package common;

import android.os.Handler;

/**
 * The main-thread handler, set by the start (AdApplication).
 */
public class MainHandler {
    public static Handler handler;

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
