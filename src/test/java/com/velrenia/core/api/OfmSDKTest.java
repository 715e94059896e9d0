/*
 * Tests OfmSDK's public init and settings calls, and interstitial loads that fail, against a
 * mediation server started for each test. The init helper wraps initSDK and waits for the
 * listener's answer. failedInterstitialLoad loads through OfmInterstitial and waits, through a
 * Recorder, until the load-fail callback has an argument. Tests pair server.stop with
 * TestEnv.reset to start again without a server. They check the stored strategy, the current
 * mediation id, fields of reports the server received, and error codes.
 */
package com.velrenia.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.velrenia.core.config.ConfigStore;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.interstitial.api.OfmInterstitial;
import com.velrenia.interstitial.api.OfmInterstitialListener;
import com.velrenia.testing.Recorder;
import com.velrenia.testing.TestEnv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stub.mediation.MediationServer;

/**
 * Jobs 15, 16 and 21 (failures before an adapter loads), as an app developer calls the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfmSDKTest {
    private MediationServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns "success" or the failure message the init listener heard.
     */
    private String init(String appKey) {
        // Set from the listener, which may run on another thread; null until it answers.
        final AtomicReference<String> outcome = new AtomicReference<>();
        OfmSDK.initSDK(context, "app_id", appKey, "test_channel", new OfmSDKInitListener() {
            @Override
            public void onSuccess() {
                outcome.set("success");
            }

            @Override
            public void onFail(String errorMsg) {
                // The "fail: " prefix lets tests match with startsWith("fail") whatever the
                // message is.
                outcome.set("fail: " + errorMsg);
            }
        });
        TestEnv.await(() -> outcome.get() != null);
        return outcome.get();
    }

    /**
     * Loads an interstitial and waits until its listener hears the load failed.
     */
    private Recorder failedInterstitialLoad() {
        Recorder recorder = new Recorder();
        OfmInterstitial interstitial = new OfmInterstitial(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitial.setAdListener(recorder.listener(OfmInterstitialListener.class));
        interstitial.load(null);
        // Waits on the callback's argument, not its name, so the error can be read from it
        // afterwards.
        TestEnv.await(() -> recorder.arg("onInterstitialAdLoadFail") != null);
        return recorder;
    }

    @Test
    public void initFetchesStoresAndReusesTheStrategy() throws Exception {
        // The demo key's strategy has mediation id 1, read both from the getter and from the raw
        // config JSON.
        assertEquals("success", init("demo_app_key"));
        assertEquals(1, OfmSDK.getCurrentMediationId());
        assertEquals(1, new JSONObject(OfmSDK.getCurrentMediationConfig()).getInt("mediation_id"));
        assertNotNull(ConfigStore.getStore(context).loadConfig("demo_app_key"));
        // the strategy report reaches the server
        assertEquals("1", TestEnv.awaitReport(server, "1004654").getString("msg3"));

        // a new start with the server gone uses the stored strategy
        server.stop();
        // The reset clears in-memory SDK state but not ConfigStore, so the next init succeeds from
        // the stored copy and isFromCache holds.
        TestEnv.reset();
        assertEquals("success", init("demo_app_key"));
        assertEquals(1, OfmSDK.getCurrentMediationId());
        assertTrue(OfmSdk.getInstance().getConfig().isFromCache());
    }

    @Test
    public void unknownAppKeyOrNoServerFails() throws Exception {
        assertTrue(init("unknown_app_key").startsWith("fail"));
        // -1 is what getCurrentMediationId returns with no strategy.
        assertEquals(-1, OfmSDK.getCurrentMediationId());
        server.stop();
        TestEnv.reset();
        // Unlike the test above, nothing was stored for the demo key, so with the server down this
        // init fails.
        assertTrue(init("demo_app_key").startsWith("fail"));
    }

    @Test
    public void unknownAppKeyFailsAfterAnotherKeysInit() {
        assertEquals("success", init("demo_app_key"));
        // A failed init still reports failure after an earlier init with another key succeeded.
        assertTrue(init("unknown_app_key").startsWith("fail"));
    }

    @Test
    public void mediationSwitchListenerHearsTheNewId() throws Exception {
        init("demo_app_key");
        TestEnv.reset();
        // An array, because the lambda cannot assign local variables. Index 0 holds the old id and
        // index 1 the new one.
        final int[] switched = new int[2];
        OfmSDK.setMediationSwitchListener((oldId, newId) -> {
            switched[0] = oldId;
            switched[1] = newId;
        });
        // the same app key now answered with another strategy: store Max's under the demo key
        ConfigStore.getStore(context).saveConfig("demo_app_key", "{\"mediation_id\":4}");
        assertEquals("success", init("demo_app_key"));
        // The stored id 4 is read first, then the server answers with 1, so the listener hears 4
        // then 1.
        TestEnv.await(() -> switched[1] == 1);
        assertEquals(4, switched[0]);
    }

    @Test
    public void settingsReachTheUserSettings() {
        init("demo_app_key");
        // Each setter ends up as a user setting: consent gives app_gdpr_switch, age restriction
        // gives app_coppa_switch and do-not-sell gives app_ccpa_switch. The custom rule's user_id
        // becomes the user id.
        OfmSDK.setHasUserConsent(true);
        OfmSDK.setIsAgeRestrictedUser(false);
        OfmSDK.setDoNotSell(true);
        OfmSDK.setLogDebug(true);
        OfmSDK.setPersonalizedAdState(OfmSDK.PERSONALIZED_BLOCK);
        java.util.Map<String, Object> rules = new java.util.HashMap<>();
        rules.put("user_id", "u1");
        OfmSDK.setCustomRule(rules);
        OfmSdk sdk = OfmSdk.getInstance();
        assertEquals(Boolean.TRUE, sdk.getUserSettings().getSwitches().get("app_gdpr_switch"));
        assertEquals(Boolean.FALSE, sdk.getUserSettings().getSwitches().get("app_coppa_switch"));
        assertEquals(Boolean.TRUE, sdk.getUserSettings().getSwitches().get("app_ccpa_switch"));
        assertEquals("u1", sdk.getUserSettings().getUserId());
        assertTrue(sdk.isLogDebug());
    }

    @Test
    public void loadWithoutStrategyFailsWithMinus1000AndReportsIt() throws Exception {
        assertTrue(init("unknown_app_key").startsWith("fail"));
        Recorder recorder = failedInterstitialLoad();
        OfmAdError loadError = recorder.arg("onInterstitialAdLoadFail");
        // With no strategy the load fails with -1000, and the server's report carries the same
        // code in msg2.
        assertEquals("-1000", loadError.getErrorCode());
        assertEquals("-1000", TestEnv.awaitReport(server, "1004655").getString("msg2"));
    }

    @Test
    public void strategyThatArrivesLateAnswersAWaitingLoad() throws Exception {
        // the load waits for the strategy, and fails when none comes in time
        OfmSDK.setTimeoutForWaitingSetting(200);
        // The init is not awaited and has no listener, so the load below can start while the
        // strategy request is still out. With a 200 ms wait, the load fails with -1000 and never
        // reports loaded.
        OfmSdk.getInstance().init(context, "app_id", "demo_app_key", "", null);
        Recorder recorder = failedInterstitialLoad();
        OfmAdError loadError = recorder.arg("onInterstitialAdLoadFail");
        assertEquals("-1000", loadError.getErrorCode());
        assertFalse(recorder.events.contains("onInterstitialAdLoaded"));
    }

    @Test
    public void initAdapterThatCannotBeLoadedFailsWithMinus1003() throws Exception {
        // Init succeeds for this key, yet the load fails with -1003, and the server's report
        // carries the same code.
        assertEquals("success", init("bad_init_app_key"));
        Recorder recorder = failedInterstitialLoad();
        OfmAdError loadError = recorder.arg("onInterstitialAdLoadFail");
        assertEquals("-1003", loadError.getErrorCode());
        assertEquals("-1003", TestEnv.awaitReport(server, "1004655").getString("msg2"));
    }
}
