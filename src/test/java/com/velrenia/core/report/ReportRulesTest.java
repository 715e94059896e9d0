/*
 * Robolectric tests of the reporting rules, run against a stub mediation server. Each test calls
 * start, which initializes the SDK and installs a strategy whose "logger" object is spliced from a
 * JSON fragment. The fragment's {{server}} is replaced with the stub's base URL, so reports and
 * tracking events land on the stub. Tests then call ReportHelper or EventReporter and check the
 * server's report items or tracking events. Delivery is asynchronous, so a test waits with
 * TestEnv.await for the expected count, then sleeps briefly so any late extra delivery would still
 * fail the exact-count assertion.
 */
package com.velrenia.core.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.testing.TestEnv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.mediation.MediationServer;

/**
 * How the strategy's switches and maps route report items and tracking events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportRulesTest {
    /**
     * Set only by start and stopped in tearDown, so every test must call start before anything
     * else.
     */
    private MediationServer server;

    private void start(String logger) throws Exception {
        server = TestEnv.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The SDK is initialized first, so that setConfig then replaces whatever strategy init
        // left in place.
        OfmSdk.getInstance().init(context, "app_id", "app_key", "", null);
        OfmSdk.getInstance().setConfig(strategy(logger));
    }

    /**
     * The logger fragment is raw JSON, so its quotes must already be escaped. For example,
     * "{{server}}/v1/open/da" becomes the stub's base URL followed by "/v1/open/da".
     */
    private AdConfig strategy(String logger) {
        return AdConfig.parseJson("{\"mediation_id\":1,\"logger\":" + logger.replace("{{server}}", server.baseUrl()) + "}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Formats each item as "key:pl_id", such as "1004663:video", so assertions can match the key
     * and the placement together.
     */
    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (JSONObject item : server.reportItems()) {
            keys.add(item.optString("key") + ":" + item.optString("pl_id"));
        }
        return keys;
    }

    private static AdTrackingInfo info(String placementId, String adFormat) {
        AdTrackingInfo info = new AdTrackingInfo();
        info.setPlacementId(placementId);
        info.setAdFormat(adFormat);
        return info;
    }

    @Test
    public void reportSwitchAndBlockMap() throws Exception {
        // With da_sw 0 nothing is sent; the sleep before the empty check gives a stray send time
        // to arrive.
        start("{\"da_sw\":0,\"da_address\":\"{{server}}/v1/open/da\"}");
        ReportHelper.reportError(null, "off", new OfmAdError("-1", "x"));
        Thread.sleep(300);
        assertTrue(server.reportItems().isEmpty());

        // In da_not_keys_ft an empty value blocks the key for every ad format, while "3" blocks
        // 1004663 only for format "3". So the interstitial show is dropped and the video show
        // passes.
        OfmSdk.getInstance().setConfig(strategy("{\"da_sw\":1,\"da_address\":\"{{server}}/v1/open/da\","
                + "\"da_not_keys_ft\":{\"1004655\":\"\",\"1004663\":\"3\"}}"));
        AdConfig config = OfmSdk.getInstance().getConfig();
        // blocked by its key alone (no tag), and by its tag; another tag passes
        ReportHelper.reportError(null, "blocked", new OfmAdError("-1", "x"));
        ReportHelper.reportAdShow(config, info("inter", "3"));
        ReportHelper.reportAdShow(config, info("video", "1"));
        ReportHelper.reportLoadStatus(true, config, "status", 5);
        // The wait ends at two items; the extra sleep then shows that no third, blocked item
        // follows.
        TestEnv.await(() -> server.reportItems().size() == 2);
        Thread.sleep(200);
        List<String> keys = keys();
        assertEquals(2, keys.size());
        assertTrue(keys.contains("1004663:video"));
        assertTrue(keys.contains("1004662:status"));
    }

    @Test
    public void batchMapQueuesUntilTheBatchIsFull() throws Exception {
        // da_max_amount 2 makes a batch of two, and the 60 s interval keeps a timer from flushing
        // it during the test. Keys listed in da_rt_keys_ft go to that batch, while other keys are
        // sent on their own.
        start("{\"da_sw\":1,\"da_address\":\"{{server}}/v1/open/da\",\"da_max_amount\":2,\"da_interval\":60000,"
                + "\"da_rt_keys_ft\":{\"1004654\":\"\"}}");
        AdConfig config = OfmSdk.getInstance().getConfig();
        ReportHelper.reportResult(config, "first", true);
        ReportHelper.reportTiming("direct", 1, 2, 3);
        // The timing report (key 1004635) arrives on its own while the first result stays queued,
        // so the count is 1.
        TestEnv.awaitReport(server, "1004635");
        Thread.sleep(200);
        assertEquals(1, server.reportItems().size());
        // The second result fills the batch of two, so both queued items are sent: 1 + 2 = 3.
        ReportHelper.reportResult(config, "second", true);
        TestEnv.await(() -> server.reportItems().size() == 3);
    }

    @Test
    public void trackingSwitchAndBlockMap() throws Exception {
        // tk_no_t_ft maps event type 4 to format "3", so only type-4 events for format "3" are
        // dropped.
        start("{\"tk_sw\":1,\"tk_address\":\"{{server}}/v1/open/mm/tk\",\"da_max_amount\":1,"
                + "\"tk_no_t_ft\":{\"4\":\"3\"}}");
        EventReporter reporter = EventReporter.getInstance(RuntimeEnvironment.getApplication());
        reporter.report(4, info("inter", "3"));
        reporter.report(4, info("video", "1"));
        reporter.report(6, info("video", "1"));
        // Of the three events, the type-4 interstitial is blocked, leaving two, both for "video".
        TestEnv.await(() -> server.trackingEvents().size() == 2);
        Thread.sleep(200);
        assertEquals(2, server.trackingEvents().size());
        for (JSONObject event : server.trackingEvents()) {
            assertEquals("video", event.getString("pl_id"));
        }

        // With tk_sw 0, the type-12 event below is never delivered and the count stays at 2.
        OfmSdk.getInstance().setConfig(strategy("{\"tk_sw\":0,\"tk_address\":\"{{server}}/v1/open/mm/tk\"}"));
        reporter.report(12, info("video", "1"));
        Thread.sleep(300);
        assertEquals(2, server.trackingEvents().size());
    }

    @Test
    public void trackingEventsBatchByTheTkSettingsAsTheyWereQueued() throws Exception {
        // tk_max_amount 2 with a 60 s tk_interval holds the first event in the queue. The da
        // settings would send at once, so the hold shows that tracking batches follow the tk
        // settings.
        start("{\"tk_sw\":1,\"tk_address\":\"{{server}}/v1/open/mm/tk\",\"tk_max_amount\":2,\"tk_interval\":60000,"
                + "\"da_max_amount\":1,\"da_interval\":0}");
        EventReporter reporter = EventReporter.getInstance(RuntimeEnvironment.getApplication());
        AdTrackingInfo info = info("inter", "3");
        reporter.report(10, info);
        // reporter.items is the reporter's pending queue; one entry and no server event means the
        // event is waiting.
        TestEnv.await(() -> reporter.items.size() == 1);
        Thread.sleep(200);
        assertTrue(server.trackingEvents().isEmpty());
        // the request event keeps what the tracking info held when it was queued
        info.setLoadDuration(5);
        // This second event fills the batch of two, so both events are sent together.
        reporter.report(12, info);
        TestEnv.await(() -> server.trackingEvents().size() == 2);
        for (JSONObject event : server.trackingEvents()) {
            // The type-10 event was queued before setLoadDuration(5), so it carries 0, while the
            // type-12 event carries 5.
            assertEquals(event.getInt("event_type") == 10 ? 0 : 5, event.getLong("load_duration"));
        }
    }
}
