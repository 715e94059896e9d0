/*
 * Robolectric tests that drive activities through their lifecycle and advance the main looper with
 * idleFor. They check how ActivityTracker, the ad managers and TimerController work together: load
 * retries before the SDK is enabled, native load flags, the session ending 30 seconds after the
 * last stop unless a start comes first, the timer re-arming every 10 seconds, and loads and shows
 * being claimed once. Each test starts from the state cleared by AppTestBase.
 */
package app;

import static app.AppTestEnv.createdGame;
import static app.AppTestEnv.events;
import static app.AppTestEnv.idle;
import static app.AppTestEnv.idleFor;
import static app.AppTestEnv.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.velrenia.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import app.ads.RewardedAdManager;
import com.torvotia.general.ad.AfterPlayVideoCallback;
import config.AdConfig;
import prefs.PrefsHolder;
import session.SessionState;
import session.TimerController;

/**
 * Jobs 12-14: the ad managers and the sessions as the start (AdApplication) sets them going; then
 * the managers' load and show flags.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest extends AppTestBase {
    /**
     * The four preference keys that ActivityTracker writes; the session test expects all of them
     * gone once the session ends.
     */
    private static final String[] SESSION_KEYS = {"session_id", "is_resume_from_background",
            "last_session_info_start_time", "last_session_info_end_time"};

    @Test
    public void managersRetryEverySecondUntilTheSdkIsReady() {
        // Waits for the startup init to enable the SDK, then disables it so the retry path is
        // exercised.
        TestEnv.await(AdConfig::isEnabled);
        AdConfig.setEnabled(false);
        // the first activity's start loads the three formats
        Robolectric.buildActivity(Activity.class).setup();
        // Three seconds of retries with the SDK disabled must leave every format without an ad.
        idleFor(3_000);
        assertNull(InterstitialAdManager.holder.ad);
        assertNull(RewardedAdManager.rewardedAd.rewardVideo);
        assertNull(BannerAdManager.bannerHolder.banner);
        AdConfig.setEnabled(true);
        // One retry period after enabling is enough for each manager to create its ad.
        idleFor(1_000);
        assertNotNull(InterstitialAdManager.holder.ad);
        assertNotNull(RewardedAdManager.rewardedAd.rewardVideo);
        assertNotNull(BannerAdManager.bannerHolder.banner);
        TestEnv.await(() -> InterstitialAdManager.isReady() && RewardedAdManager.isReady()
                && BannerAdManager.isReady());
    }

    @Test
    public void nativeAdLoadRightAfterTheStartSetsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Activity start does not load native ads, so this is the first native load.
        NativeAdManager.load(activity);
        // The loading flag is set within the load call itself.
        assertTrue(NativeAdManager.loading.get());
        TestEnv.await(NativeAdManager.loaded::get);
        assertFalse(NativeAdManager.loading.get());
    }

    @Test
    public void lastStopEndsTheSessionUnlessAStartComesFirst() {
        SharedPreferences prefs = PrefsHolder.prefs;
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        String session = prefs.getString("session_id", null);
        assertNotNull(session);
        // Stopping the only activity drops the count to 0 and schedules the session end.
        game.pause().stop();
        assertNotNull(SessionState.pendingFuture);
        // Ten seconds is within the 30-second timeout, so the restart that follows cancels the
        // end.
        idleFor(10_000);
        game.restart().resume();
        assertNull(SessionState.pendingFuture);
        // The session id was still set, so the start took the resume branch.
        assertTrue(prefs.getBoolean("is_resume_from_background", false));
        // With an activity started nothing is pending, and the session id survives the full
        // timeout.
        idleFor(30_000);
        assertEquals(session, prefs.getString("session_id", null));

        game.pause().stop();
        // This time the full timeout elapses with no start, so SESSION_CLEAR runs.
        idleFor(30_000);
        for (String key : SESSION_KEYS) assertFalse(key, prefs.contains(key));
        assertNull(SessionState.sessionId);
        // Logger.logSessionEnd writes this message with the ended session's id.
        assertTrue(ShadowLog.getLogsForTag("AdSession").stream()
                .anyMatch(log -> log.msg.startsWith("session end: " + session)));
    }

    @Test
    public void timerReArmsItselfKeepingTheEndTime() {
        SharedPreferences prefs = PrefsHolder.prefs;
        Robolectric.buildActivity(Activity.class).setup();
        // setup started the activity, which armed the first tick.
        int id = TimerController.scheduledId;
        long end = prefs.getLong("last_session_info_end_time", 0);
        // Zeroes the end time so the check below can see that the tick rewrote it.
        prefs.edit().putLong("last_session_info_end_time", 0).apply();
        // One 10-second period runs TIMER_RESET. It re-arms the timer, raising scheduledId by 1,
        // and, with an activity started, stores the current time as the end time.
        idleFor(10_000);
        assertEquals(id + 1, (int) TimerController.scheduledId);
        assertTrue(prefs.getLong("last_session_info_end_time", 0) >= end);
        idleFor(10_000);
        assertEquals(id + 2, (int) TimerController.scheduledId);
    }

    @Test
    public void managersClaimLoadsAndClearFlagsAroundAShow() {
        // The activity is created but not started, so the loads below are the first ones.
        Activity activity = createdGame();
        InterstitialAdManager.load(activity);
        InterstitialAdManager.load(activity);
        RewardedAdManager.load(activity);
        RewardedAdManager.load(activity);
        // The second load call comes while the first is in flight and is refused, so only one load
        // event is logged per format.
        assertEquals(1, events("adInterLoad").size());
        assertEquals(1, events("adRVLoad").size());
        TestEnv.await(() -> InterstitialAdManager.isReady() && RewardedAdManager.isReady());
        assertFalse(InterstitialAdManager.loading.get());
        assertFalse(RewardedAdManager.loading.get());
        // nothing new is loaded while one is ready
        InterstitialAdManager.load(activity);
        RewardedAdManager.load(activity);
        assertEquals(1, events("adInterLoad").size());
        assertEquals(1, events("adRVLoad").size());

        // a show claims showing; its start clears loaded; its close frees showing and loads the next
        RewardedAdManager.show(AfterPlayVideoCallback.SHOW_VIDEO);
        // The showing flag is claimed within the show call itself.
        assertTrue(RewardedAdManager.showing.get());
        RewardedAdManager.show(AfterPlayVideoCallback.SHOW_VIDEO);
        // Runs the show's posted work. The second show above was refused because showing was
        // already set.
        idle();
        assertEquals(1, events("adRVShow").size());
        assertTrue(RewardedAdManager.rewarded.get());
        assertFalse(RewardedAdManager.showing.get());
        // The close started the next load, which gives a second load event.
        assertEquals(2, events("adRVLoad").size());
    }
}
