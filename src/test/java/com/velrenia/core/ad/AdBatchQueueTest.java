/*
 * Checks when AdBatchQueue hands queued items to sendBatch, using an anonymous subclass that
 * records each batch's event ids in order. Each test resets the environment, initializes OfmSdk
 * and sets a config whose logger object gives da_max_amount and da_interval. Only then is the
 * queue built and fed items.
 */
package com.velrenia.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrenia.core.ad.model.ReportItem;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * When queued items go out: by batch size, by the timer, or alone when there is no interval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdBatchQueueTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<List<String>> batches = new ArrayList<>();

    /**
     * Builds a fresh queue under the given logger settings, after clearing earlier state.
     */
    private AdBatchQueue<ReportItem> queue(String logger) throws Exception {
        TestEnv.reset();
        OfmSdk.getInstance().init(RuntimeEnvironment.getApplication(), "app_id", "app_key", "", null);
        // The logger JSON is placed into an otherwise empty strategy.
        OfmSdk.getInstance().setConfig(AdConfig.parseJson("{\"logger\":" + logger + "}"));
        return new AdBatchQueue<ReportItem>(RuntimeEnvironment.getApplication()) {
            @Override
            public void sendBatch(List<ReportItem> batch) {
                List<String> ids = new ArrayList<>();
                for (ReportItem item : batch) {
                    ids.add(item.eventId);
                }
                batches.add(ids);
            }
        };
    }

    private static ReportItem item(String id) {
        ReportItem item = new ReportItem();
        item.eventId = id;
        return item;
    }

    @Test
    public void flushesBySizeAndByTime() throws Exception {
        AdBatchQueue<ReportItem> queue = queue("{\"da_max_amount\":3,\"da_interval\":500}");
        queue.addItem(item("a"));
        queue.addItem(item("b"));
        assertTrue(batches.isEmpty());
        // The third item reaches da_max_amount 3 and sends at once, with the items in reverse
        // order of adding.
        queue.addItem(item("c"));
        // a full batch goes out at once, taken from the back
        assertEquals(List.of(List.of("c", "b", "a")), batches);

        // One item, below the size limit, goes out as the second batch only when the 500 ms timer
        // fires.
        queue.addItem(item("d"));
        TestEnv.await(() -> batches.size() == 2);
        assertEquals(List.of("d"), batches.get(1));
    }

    @Test
    public void withoutIntervalEachItemGoesAlone() throws Exception {
        AdBatchQueue<ReportItem> queue = queue("{\"da_max_amount\":3,\"da_interval\":0}");
        // With da_interval 0 each item is sent alone at once, even though 3 are allowed per batch.
        queue.addItem(item("a"));
        queue.addItem(item("b"));
        assertEquals(List.of(List.of("a"), List.of("b")), batches);
    }
}
