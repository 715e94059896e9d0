/*
 * Helpers for app-layer tests. resetAppState clears the ad layer's static state that survives
 * between tests: the SDK flag, the manager holders and flags, the banner container, the session
 * and timer fields, impression data, recorded analytics and the current activity. The other
 * helpers build the game activity once the SDK is enabled, advance the main looper, and read the
 * broadcasts and analytics events sent so far.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrenia.testing.TestEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import app.ads.RewardedAdManager;
import common.AdLog;
import common.AdStats;
import config.AdConfig;
import lifecycle.ActivityTracker;
import session.SessionState;
import session.TimerController;

/**
 * App-layer test helpers. The start (AdApplication) runs for each test, but the ad layer's static
 * state outlives it; resetAppState() clears what earlier tests left.
 */
public final class AppTestEnv {
    /**
     * Must equal the app package name plus the suffix that AdPlatformImpl appends, or reports()
     * finds nothing.
     */
    public static final String REPORT_ACTION = "com.torvotia.general.AD_PLATFORM_REPORT";

    private AppTestEnv() {
    }

    public static void resetAppState() throws Exception {
        // Disabled first, so any retry already posted waits instead of loading into the cleared
        // holders.
        AdConfig.setEnabled(false);
        InterstitialAdManager.holder = null;
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.loadingDialog = null;
        BannerAdManager.bannerHolder = null;
        NativeAdManager.holder = null;
        for (java.util.concurrent.atomic.AtomicBoolean flag : List.of(InterstitialAdManager.loading,
                InterstitialAdManager.showing, InterstitialAdManager.loaded, RewardedAdManager.loading,
                RewardedAdManager.showing, RewardedAdManager.loaded, RewardedAdManager.rewarded,
                BannerAdManager.loading, BannerAdManager.loaded, NativeAdManager.loading, NativeAdManager.loaded)) {
            flag.set(false);
        }
        // The container is static and may still hold the previous test's banner and be attached to
        // its activity.
        BannerAdManager.container.removeAllViews();
        if (BannerAdManager.container.getParent() != null) {
            ((ViewGroup) BannerAdManager.container.getParent()).removeView(BannerAdManager.container);
        }
        SessionState.activeCount.set(0);
        SessionState.sessionId = null;
        SessionState.sessionStartMillis = null;
        SessionState.pendingFuture = null;
        TimerController.scheduledId = null;
        TimerController.scheduledFuture = null;
        // removeIf on the keySet view removes the entries from the map itself; launchMillis is
        // kept.
        AdStats.Holder.config.impressionData.keySet().removeIf(key -> !"launchMillis".equals(key));
        // Cleared so that events() counts only what the current test logged.
        FirebaseAnalytics.events.clear();
        FirebaseAnalytics.userProperties.clear();
        AdLog.vibrator = null;
        // Set through TestEnv.setStatic because the field is private.
        TestEnv.setStatic(ActivityTracker.class, "current", new WeakReference<Activity>(null));
    }

    /** The game's screen once the SDK is up: created, started and visible. */
    public static Activity startGame() {
        // Waits for the init so the activity's start triggers real loads rather than retries.
        TestEnv.await(AdConfig::isEnabled);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The game's screen, created but not started, so the start's own ad loads have not begun. */
    public static Activity createdGame() {
        TestEnv.await(AdConfig::isEnabled);
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    public static void idle() {
        // Runs every task due now without moving the clock; idleFor also advances the clock so
        // delayed posts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The results of the reports named so that reached the game as broadcasts. */
    public static List<String> reports(String name) {
        List<String> results = new ArrayList<>();
        // Robolectric records each broadcast sent, so results come back in send order.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (REPORT_ACTION.equals(intent.getAction()) && name.equals(intent.getStringExtra("name"))) {
                results.add(intent.getStringExtra("result"));
            }
        }
        return results;
    }

    /** The parameters of each analytics event of that name. */
    public static List<Bundle> events(String name) {
        List<Bundle> found = new ArrayList<>();
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.events) {
            if (event.name().equals(name)) found.add(event.params());
        }
        return found;
    }

    /** The failureReason of each event of that name. */
    public static List<String> reasons(String name) {
        List<String> found = new ArrayList<>();
        // An event without a failureReason adds null.
        for (Bundle params : events(name)) found.add(params.getString("failureReason"));
        return found;
    }
}
