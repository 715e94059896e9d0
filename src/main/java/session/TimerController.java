package session;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.ads.DeferredTask;
import common.MainHandler;
import prefs.PrefsHolder;

/**
 * The session timer: while a session is open, DeferredTask.TIMER_RESET runs every period and
 * re-arms it; each tick keeps the session's end time so far.
 */
public class TimerController {
    /** Number of the tick armed last. */
    public static Integer scheduledId;
    public static Future<?> scheduledFuture;

    public static synchronized void schedule(TimerType type) {
        if (scheduledFuture != null || SessionState.sessionId == null) return;
        if (SessionState.activeCount.get() > 0) {
            PrefsHolder.prefs.edit().putLong("last_session_info_end_time", System.currentTimeMillis()).apply();
        }
        scheduledId = scheduledId == null ? 1 : scheduledId + 1;
        scheduledFuture = later(DeferredTask.TIMER_RESET, type.periodMillis);
    }

    /** Runs task on the main thread after delayMillis unless the returned future is cancelled. */
    public static Future<?> later(Runnable task, long delayMillis) {
        FutureTask<Void> future = new FutureTask<>(task, null);
        MainHandler.handler.postDelayed(future, delayMillis);
        return future;
    }
}
