/*
 * Abstract base for the adapter tests. Before each test it starts a stub mediation server, clears
 * MaxOfmRewardedAd's static wrapper map and builds a fully set-up activity; after each test it
 * stops the server. init starts the SDK as an app would and blocks until its callback reports
 * success. awaitEvents blocks until the server has tracking events of every given type for one
 * placement.
 */
package com.velrenia.ofm_mediation_adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.velrenia.core.api.OfmSDK;
import com.velrenia.core.api.OfmSDKInitListener;
import com.velrenia.ofm_mediation_adapter.max.MaxOfmRewardedAd;
import com.velrenia.testing.TestEnv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import stub.mediation.MediationServer;

/**
 * A fresh server stand-in and SDK per test, started as an app developer starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class NetworkTestBase {
    /**
     * A new server for each test, stopped in tearDown.
     */
    protected MediationServer server;
    protected Context context;
    protected Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        // the adapter's own per-process wrapper cache
        ((Map<?, ?>) TestEnv.getStatic(MaxOfmRewardedAd.class, "sMaxRewardedAdMap")).clear();
        context = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so tests can show ads on it
        // and attach views to its content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the SDK with this app key and waits until it succeeded. */
    protected void init(String appKey) {
        // Holds "success" on success or the error message on failure. A failed init then shows its
        // message in the assertion.
        AtomicReference<String> outcome = new AtomicReference<>();
        OfmSDK.initSDK(context, "app_id", appKey, "test_channel", new OfmSDKInitListener() {
            @Override
            public void onSuccess() {
                outcome.set("success");
            }

            @Override
            public void onFail(String errorMsg) {
                outcome.set(errorMsg);
            }
        });
        TestEnv.await(() -> outcome.get() != null);
        assertEquals("success", outcome.get());
    }

    /** Waits until the server holds tracking events of all these types for the placement. */
    protected void awaitEvents(String placementId, Integer... types) {
        // The set is rebuilt on each poll, and events for other placements are ignored. Repeats of
        // a type count once, so only presence matters.
        TestEnv.await(() -> {
            Set<Integer> seen = new HashSet<>();
            for (JSONObject event : server.trackingEvents()) {
                if (placementId.equals(event.optString("pl_id"))) {
                    seen.add(event.optInt("event_type"));
                }
            }
            return seen.containsAll(Arrays.asList(types));
        });
    }
}
