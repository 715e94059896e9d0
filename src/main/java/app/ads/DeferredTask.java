/*
 * Runnable with three shared instances whose kind picks the work. Kind 0 asks the ad SDK to load
 * video until its timeout, and any kind above 1 restarts the periodic timer. Kind 1 ends the
 * session only when SessionState.activeCount is zero or below: it logs the session end, removes
 * the stored session keys from shared preferences and nulls the session id. In every kind-1 run it
 * then clears the pending future under SessionState.lock.
 */
package app.ads;

import android.content.SharedPreferences;

import com.torvotia.general.ad.AdSDK;

import java.util.HashSet;
import java.util.Iterator;

import prefs.PrefsHolder;
import session.Logger;
import session.SessionState;
import session.TimerController;
import session.TimerType;

public final class DeferredTask implements Runnable {
    public static final DeferredTask SHOW_VIDEO_UNTIL_TIMEOUT = new DeferredTask(0);
    public static final DeferredTask SESSION_CLEAR = new DeferredTask(1);
    public static final DeferredTask TIMER_RESET = new DeferredTask(2);
    public final int kind;

    public DeferredTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AdSDK.loadVideoUntilTimeout();
                break;
            case 1:
                // With a positive count, the session data is kept and only the pending future is
                // cleared below.
                if (SessionState.activeCount.get() <= 0) {
                    Logger.logSessionEnd(SessionState.sessionId, SessionState.sessionStartMillis);
                    HashSet<String> keysToRemove = new HashSet<>();
                    keysToRemove.add("session_id");
                    keysToRemove.add("is_resume_from_background");
                    keysToRemove.add("last_session_info_start_time");
                    keysToRemove.add("last_session_info_end_time");
                    SharedPreferences.Editor editor = PrefsHolder.prefs.edit();
                    Iterator<String> it = keysToRemove.iterator();
                    while (it.hasNext()) {
                        editor.remove(it.next());
                    }
                    // apply writes the removals to disk asynchronously; sessionId is cleared in
                    // memory right after, whenever that write finishes.
                    editor.apply();
                    SessionState.sessionId = null;
                }
                synchronized (SessionState.lock) {
                    SessionState.pendingFuture = null;
                }
                break;
            default:
                Logger.log("scheduledFuture schedule");
                // The finished future is dropped before the TIMER task is scheduled again.
                TimerController.scheduledFuture = null;
                TimerController.schedule(TimerType.TIMER);
                break;
        }
    }
}
