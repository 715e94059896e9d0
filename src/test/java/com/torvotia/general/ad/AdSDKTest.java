package com.torvotia.general.ad;

import static app.AppTestEnv.createdGame;
import static app.AppTestEnv.events;
import static app.AppTestEnv.idle;
import static app.AppTestEnv.reasons;
import static app.AppTestEnv.reports;
import static app.AppTestEnv.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrenia.testing.TestEnv;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.AppTestEnv;
import app.AppTestBase;
import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.ads.RewardedAdManager;
import common.AdStats;
import config.AdConfig;

/**
 * Jobs 1-11: the game's calls to AdSDK, with the start (AdApplication) initializing the SDK
 * against the mediation server stand-in; then the interstitial rules behind ShowInterstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSDKTest extends AppTestBase {
    @Test
    public void fetchConfigReportsSuccess() {
        AdSDK.FetchConfig();
        // Read with no wait or idle, so the "success" report is recorded before FetchConfig
        // returns.
        assertEquals(List.of("success"), reports("AfterFetchConfig"));
    }

    @Test
    public void onlineValuesComeFromTheShippedSettings() {
        assertEquals("100", AdSDK.GetOnlineValue("daily_reward_coins"));
        // An unknown key gives an empty string, not null.
        assertEquals("", AdSDK.GetOnlineValue("no_such_key"));
    }

    @Test
    public void logEventAndConfigVersionReachAnalytics() {
        AdSDK.LogEvent("level_up");
        AdSDK.SetConfigVersion("v7");
        // Runs the posted main-looper work before the analytics counts and user property are read.
        idle();
        assertEquals(1, events("level_up").size());
        assertEquals("v7", FirebaseAnalytics.userProperties.get("configVersion"));
    }

    @Test
    public void phoneShakeVibrates() {
        // The argument is passed through as the vibration length: 150 gives 150 ms.
        AdSDK.PhoneShake(150);
        idle();
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void bannerShowsAtTheBottomAndCloseLoadsTheNext() {
        Activity activity = startGame();
        // Nothing is ready yet, so this first call only starts a load. The second call, after the
        // await, shows it. That makes two adBannerRequest events but one load and one fill.
        AdSDK.ShowBanner();
        TestEnv.await(BannerAdManager::isReady);
        AdSDK.ShowBanner();
        TestEnv.await(() -> !events("adBannerShow").isEmpty());
        FrameLayout container = BannerAdManager.container;
        // The container hangs off the activity's content view, centred at the bottom.
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View bannerView = BannerAdManager.bannerHolder.bannerView;
        assertSame(container, bannerView.getParent());
        assertEquals(2, events("adBannerRequest").size());
        assertEquals(1, events("adBannerLoad").size());
        assertEquals(1, events("adBannerFill").size());

        // Closing detaches the view and empties the container. It also starts the next load, whose
        // fill takes adBannerFill from 1 to 2.
        AdSDK.CloseBanner();
        idle();
        assertNull(bannerView.getParent());
        assertEquals(0, container.getChildCount());
        TestEnv.await(BannerAdManager::isReady);
        assertEquals(2, events("adBannerFill").size());
    }

    @Test
    public void normalInterstitialShowsAndReportsItsClose() {
        startGame();
        TestEnv.await(InterstitialAdManager::isReady);
        AdSDK.ShowInterstitial("normal");
        TestEnv.await(() -> !reports("AfterPlayInterstitial").isEmpty());
        // Per-type counters live in the shared impression data, keyed by the type name plus a
        // suffix such as ImpCapacity.
        Map<String, Object> data = AdStats.Holder.config.impressionData;
        assertEquals(1, events("adInterShow").size());
        // One show of "normal" takes its impression count to 1.
        assertEquals(1, data.get("normalImpCapacity"));
        assertNotNull(data.get("normalShowMillis"));
        // the next one is loaded; a type its rule refuses is not shown
        TestEnv.await(InterstitialAdManager::isReady);
        AdSDK.ShowInterstitial("rare");
        idle();
        // The refusal logs "interval", and the show count stays at 1.
        assertEquals(List.of("interval"), reasons("adInterShowFailed"));
        assertEquals(1, events("adInterShow").size());
    }

    @Test
    public void showVideoFailsWithNoneThenSucceedsAfterTheReward() {
        createdGame();
        // No rewarded ad is cached, so the show fails at once with reason noCache.
        AdSDK.ShowVideo();
        idle();
        assertEquals(List.of("fail"), reports("AfterPlayVideo"));
        assertEquals(List.of("noCache"), reasons("adRVShowFailed"));
        // the failed show started a load
        TestEnv.await(RewardedAdManager::isReady);
        AdSDK.ShowVideo();
        TestEnv.await(() -> reports("AfterPlayVideo").size() == 2);
        // Only the second call showed a video, so adRVShow counts 1 while AfterPlayVideo holds
        // both outcomes.
        assertEquals(List.of("fail", "success"), reports("AfterPlayVideo"));
        assertEquals(1, events("adRVShow").size());
    }

    @Test
    public void showVideoUntilTimeoutShowsAVideoThatGetsReady() {
        createdGame();
        // The dialog stays up while the video loads; once one is ready it is shown, the dialog
        // closes and "success" is reported.
        AdSDK.ShowVideoUntilTimeout();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestEnv.await(() -> !reports("AfterPlayVideo").isEmpty());
        assertEquals(List.of("success"), reports("AfterPlayVideo"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void retryWaitsInADialogOfTheCurrentScreen() {
        Activity first = createdGame();
        RewardedAdManager.showWithRetry(null, 0);
        // The first activity is finished before the second attempt. The dialog below must belong
        // to the new activity, so the retry attaches to whichever activity is current when it
        // runs.
        first.finish();
        Activity next = createdGame();
        RewardedAdManager.showWithRetry(null, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(next, dialog.getOwnerActivity());
    }

    @Test
    public void isVideoLoadedStartsALoadWhenNoneIsReady() {
        createdGame();
        // A false answer also starts a load. The count stays at 1 across every isVideoLoaded call
        // made by the await, so repeated checks do not start more loads.
        assertFalse(AdSDK.isVideoLoaded());
        assertEquals(1, events("adRVLoad").size());
        TestEnv.await(AdSDK::isVideoLoaded);
        assertEquals(1, events("adRVLoad").size());
    }

    private static void show(String type) {
        // Goes straight to the rule check, skipping ShowInterstitial.
        AdSDK.checkAndShowInterstitial(type);
    }

    @Test
    public void interstitialRulesGateTheShow() throws Exception {
        // With no activity, a request the rules let through is refused as "currentActivity is null".
        String pass = "currentActivity is null";
        // The extra rules are added to the shared config list and removed in finally, so later
        // tests see the original set even if an assertion fails.
        List<AdConfig> rules = AdStats.Holder.config.adConfigs;
        // switchValue 0 turns the rule off. startTime 1000 and impTime 30 are in seconds, as the
        // comments and millisecond values below show.
        rules.add(new AdConfig(new JSONObject("{id:off,switchValue:0}")));
        rules.add(new AdConfig(new JSONObject("{id:late,switchValue:1,startTime:1000}")));
        rules.add(new AdConfig(new JSONObject("{id:spaced,switchValue:1,impTime:30}")));
        Map<String, Object> data = AdStats.Holder.config.impressionData;
        try {
            // level_end: from the 2nd request, every 2nd one (impInterval 1); every request counts
            for (int i = 0; i < 4; i++) show("level_end");
            // Four requests give a counter of 4, and the reasons alternate interval, pass,
            // interval, pass.
            assertEquals(4, data.get("level_endInterval"));
            // over its capacity of 20 it is refused before counting; at 20 it still shows
            data.put("level_endImpCapacity", 21);
            show("level_end");
            // At capacity 21 the counter stays 4, yet the logged reason for this refusal is still
            // "interval".
            assertEquals(4, data.get("level_endInterval"));
            data.put("level_endImpCapacity", 20);
            show("level_end");
            // These are requests 5 and 6: 5 is refused with "interval" and 6 passes.
            show("level_end");
            // switched off, unknown; empty means "normal"
            show("off");
            show("unknown");
            show("");
            // 1000 s after launch; 30 s after the last show
            show("late");
            // 20 s since the last show is under the 30 s gap, so refused. The next set, 31 s,
            // passes.
            data.put("spacedShowMillis", System.currentTimeMillis() - 20_000L);
            show("spaced");
            data.put("spacedShowMillis", System.currentTimeMillis() - 31_000L);
            show("spaced");
            // Thirteen reasons in order: four level_end, the capacity refusal, two more level_end,
            // then off, unknown, empty, late, spaced at 20 s and spaced at 31 s.
            assertEquals(Arrays.asList("interval", pass, "interval", pass, "interval", "interval", pass,
                    "interval", "interval", pass, "interval", "interval", pass), reasons("adInterShowFailed"));
        } finally {
            // Removed by id, so only the rules this test added are taken out.
            rules.removeIf(rule -> rule.id.equals("off") || rule.id.equals("late") || rule.id.equals("spaced"));
        }
    }

    @Test
    public void interstitialRefusalsWithAnActivity() {
        createdGame();
        // none ready: refused, and a load starts
        show("normal");
        // The refusal itself starts a load, which the await below waits on.
        assertEquals(List.of("noCache"), reasons("adInterShowFailed"));
        TestEnv.await(InterstitialAdManager::isReady);
        // one on screen already
        InterstitialAdManager.showing.set(true);
        show("normal");
        assertEquals(List.of("noCache", "showing"), reasons("adInterShowFailed"));
        // A refused show leaves the cached ad ready; it is not used up.
        assertTrue(InterstitialAdManager.isReady());
    }
}
