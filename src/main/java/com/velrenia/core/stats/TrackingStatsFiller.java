package com.velrenia.core.stats;

import android.content.Context;

import com.velrenia.core.ad.tracking.AdTrackingInfo;
import com.velrenia.core.ad.tracking.ImpressionRecord;
import com.velrenia.core.impression.ImpressionTracker;

import java.util.List;

/**
 * Fills the tracking info with the placement's stored impression and click counts, each plus one
 * for the current event.
 */
public final class TrackingStatsFiller {
  public static void fillTrackingStats(Context context, AdTrackingInfo ofmAdTrackingInfo) {
    long currentTime = System.currentTimeMillis();
    ImpressionTracker tracker = ImpressionTracker.getInstance(context);
    // A non-numeric placement id throws NumberFormatException here, before any count is set.
    int placementId = Integer.parseInt(ofmAdTrackingInfo.getPlacementId());
    int totalImpress = 0, totalClick = 0;
    ImpressionRecord lastDayRecord = null;
    List<ImpressionRecord> totalList = tracker.listRecords(placementId);
    if (totalList != null && totalList.size() > 0) {
      for (ImpressionRecord item : totalList) {
        totalImpress += item.impressions;
        totalClick += item.clicks;
      }
      // The first record supplies the last-* counts; with no records every count becomes 1.
      lastDayRecord = totalList.get(0);
    }
    // Example: stored impressions of 3 and 2 give a total of 6.
    ofmAdTrackingInfo.setTotalImpressions(totalImpress + 1);
    ofmAdTrackingInfo.setTotalClicks(totalClick + 1);
    ofmAdTrackingInfo.setLastImpressions((lastDayRecord != null ? lastDayRecord.impressions : 0) + 1);
    ofmAdTrackingInfo.setLastClicks((lastDayRecord != null ? lastDayRecord.clicks : 0) + 1);
  }
}
