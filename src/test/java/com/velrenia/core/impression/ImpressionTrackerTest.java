package com.velrenia.core.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velrenia.core.ad.model.ImpressionRecord;
import com.velrenia.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Day and hour impression counts per placement, kept in the SQLite store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImpressionTrackerTest {

    @Test
    public void countsPerDayAndHourAndResetsOnANewOne() throws Exception {
        TestEnv.reset();
        ImpressionTracker tracker = ImpressionTracker.getInstance(RuntimeEnvironment.getApplication());
        assertNull(tracker.findRecord("p1"));
        tracker.countImpression("3", "p1");
        tracker.countImpression("3", "p1");
        tracker.countImpression("1", "p2");
        ImpressionRecord record = tracker.findRecord("p1");
        assertEquals(2, record.dayCount);
        assertEquals(2, record.hourCount);
        assertEquals(3, record.adType);
        assertEquals(1, tracker.findRecord("p2").dayCount);
        assertEquals(2, tracker.listRecords(0).size());

        // stored in an earlier hour of today: the hour count starts again, the day count goes on
        record.hour = record.day + "00x";
        tracker.store.save(record);
        tracker.countImpression("3", "p1");
        record = tracker.findRecord("p1");
        assertEquals(3, record.dayCount);
        assertEquals(1, record.hourCount);

        // stored on another day: both start again, and a read of the old row counts 0
        record.day = "20000101";
        record.hour = "2000010100";
        tracker.store.save(record);
        assertEquals(0, tracker.findRecord("p1").dayCount);
        tracker.countImpression("3", "p1");
        record = tracker.findRecord("p1");
        assertEquals(1, record.dayCount);
        assertEquals(1, record.hourCount);
    }
}
