/*
 * Tracks the current activity and the app session. The current activity is held in a weak
 * reference refreshed on create, start and resume. SessionState.activeCount counts started
 * activities. On the 0 to 1 step the session keys are written to PrefsHolder, TimerController is
 * armed and the three ad loads begin. On the 1 to 0 step the end time is written and
 * DeferredTask.SESSION_CLEAR is scheduled through TimerController.later; the next start cancels it
 * under SessionState.lock. PrefsHolder.prefs and MainHandler.handler must be set before the first
 * start.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.ads.BannerAdManager;
import app.ads.DeferredTask;
import app.ads.InterstitialAdManager;
import app.ads.RewardedAdManager;
import prefs.PrefsHolder;
import session.Logger;
import session.SessionState;
import session.TimerController;
import session.TimerType;

/**
 * Keeps the current activity and the session: the first activity started opens a session (or
 * resumes the open one) and starts the ad loads; the last one stopped schedules its end.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /** Time after the last activity stops before the session ends. */
    public static final long SESSION_TIMEOUT_MILLIS = 30_000L;
    /**
     * Weak, so the tracker never keeps a finished activity alive; currentActivity can therefore
     * return null.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static Activity currentActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        current = new WeakReference<>(activity);
        // A pending end exists only after the count reached 0, so any start within the timeout
        // keeps the session open. cancel(false) has no effect on a task that has already run.
        synchronized (SessionState.lock) {
            if (SessionState.pendingFuture != null) {
                SessionState.pendingFuture.cancel(false);
                SessionState.pendingFuture = null;
                Logger.log("session end cancelled");
            }
        }
        // getAndIncrement returns the old count, so only a start from 0 goes on. For example, a
        // second activity starting while one is started sees 1 and returns.
        if (SessionState.activeCount.getAndIncrement() > 0) return;
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = PrefsHolder.prefs.edit();
        // A null id means no session is open, so a new one begins; otherwise a session waiting to
        // end is resumed.
        if (SessionState.sessionId == null) {
            SessionState.sessionId = UUID.randomUUID().toString();
            SessionState.sessionStartMillis = now;
            editor.putString("session_id", SessionState.sessionId)
                    .putBoolean("is_resume_from_background", false)
                    .putLong("last_session_info_start_time", now);
        } else {
            editor.putBoolean("is_resume_from_background", true);
        }
        // Written on every first start, so the end time is never older than the start time.
        editor.putLong("last_session_info_end_time", now).apply();
        // Does nothing if a tick is already armed.
        TimerController.schedule(TimerType.TIMER);
        // The ad loads start here; before the SDK is ready they retry every second.
        InterstitialAdManager.load(activity);
        RewardedAdManager.load(activity);
        BannerAdManager.load(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the last stop reaches 0. With two activities started, the first stop leaves 1 and
        // returns.
        if (SessionState.activeCount.decrementAndGet() > 0) return;
        PrefsHolder.prefs.edit().putLong("last_session_info_end_time", System.currentTimeMillis()).apply();
        synchronized (SessionState.lock) {
            // Taken under the same lock as the cancel in onActivityStarted, so the two cannot
            // interleave.
            SessionState.pendingFuture = TimerController.later(DeferredTask.SESSION_CLEAR, SESSION_TIMEOUT_MILLIS);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is still the current one, so a newer activity is
        // not dropped.
        if (current.get() == activity) current.clear();
    }
}
