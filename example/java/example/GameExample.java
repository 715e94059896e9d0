/*
 * Runs the ad plug-in under Robolectric the way a game would. A class hook starts a
 * MediationServer and points the AdUrls properties at it, and another stops it. The single test
 * listens for the plug-in's report broadcasts, builds an Activity as the game screen, then calls
 * AdSDK step by step. Between steps it calls play so that main-looper work and delayed tasks can
 * run. At the end it checks the reports received and the analytics user properties.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvotia.general.ad.AdSDK;
import com.velrenia.core.ad.AdUrls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.mediation.MediationServer;

/**
 * A game hosting the ad plug-in: the mediation server stand-in is up before the plug-in's start
 * (AdApplication) runs; the game's screen is a plain Activity; it calls AdSDK as a game does and
 * prints what reaches it (the plug-in's broadcasts) and what the analytics stand-in logged.
 * Run: mvn -B -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Static because the JUnit class hooks that start and stop it are static.
     */
    private static MediationServer server;
    /**
     * Holds reports as "name result" in arrival order, e.g. "AfterFetchConfig success". The final
     * assertion compares the exact list, so a missing, extra or reordered broadcast fails the
     * test.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * Index of the first FirebaseAnalytics event not yet printed. It persists between play calls,
     * so each call prints only the events logged since the previous one.
     */
    private int printedEvents;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MediationServer.start();
        // Set once before the test method runs. The app URL is the server's own, while the DA and
        // TK URLs are fixed paths under its base URL.
        System.setProperty(AdUrls.APP_URL_PROPERTY, server.appUrl());
        System.setProperty(AdUrls.DA_URL_PROPERTY, server.baseUrl() + "/v1/open/da");
        System.setProperty(AdUrls.TK_URL_PROPERTY, server.baseUrl() + "/v1/open/mm/tk");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The game plays on for a while: the main looper runs, and what the plug-in logged is printed. */
    private void play(long millis) throws InterruptedException {
        // Advances in 50 ms steps. play(3000) makes 60 passes, moving the main looper's clock 3000
        // ms while sleeping about 600 ms of real time, so work on other threads gets time to
        // finish and post back.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.events;
        for (; printedEvents < events.size(); printedEvents++) {
            System.out.println("  analytics: " + events.get(printedEvents).name() + " " + events.get(printedEvents).params());
        }
    }

    @Test
    public void playTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before any AdSDK call so that no report is missed. The action is the package
        // name plus ".AD_PLATFORM_REPORT", and RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
        // out.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String report = intent.getStringExtra("name") + " " + intent.getStringExtra("result");
                System.out.println("  game received: " + report);
                received.add(report);
            }
        }, new IntentFilter(app.getPackageName() + ".AD_PLATFORM_REPORT"), Context.RECEIVER_NOT_EXPORTED);
        // the game's screen
        Robolectric.buildActivity(Activity.class).setup();

        System.out.println("FetchConfig");
        AdSDK.FetchConfig();
        play(3000);
        // The unknown key's value is printed in quotes, so whatever comes back stays visible, even
        // when it is blank.
        System.out.println("GetOnlineValue: daily_reward_coins=" + AdSDK.GetOnlineValue("daily_reward_coins")
                + ", unknown=\"" + AdSDK.GetOnlineValue("unknown") + "\"");
        System.out.println("LogEvent level_start, SetConfigVersion 1.0.2");
        AdSDK.LogEvent("level_start");
        AdSDK.SetConfigVersion("1.0.2");
        play(100);
        System.out.println("  analytics user properties: " + FirebaseAnalytics.userProperties);
        System.out.println("ShowBanner");
        AdSDK.ShowBanner();
        play(1000);
        System.out.println("ShowInterstitial normal");
        AdSDK.ShowInterstitial("normal");
        play(1000);
        System.out.println("isVideoLoaded: " + AdSDK.isVideoLoaded());
        System.out.println("ShowVideo");
        AdSDK.ShowVideo();
        play(1000);
        System.out.println("CloseBanner");
        AdSDK.CloseBanner();
        play(1000);

        // Exactly three reports are expected, so ShowBanner and CloseBanner must broadcast
        // nothing. The last check needs SetConfigVersion to have set a configVersion user
        // property.
        assertEquals(List.of("AfterFetchConfig success", "AfterPlayInterstitial success", "AfterPlayVideo success"),
                received);
        assertTrue(FirebaseAnalytics.userProperties.containsKey("configVersion"));
    }
}
