package com.velrenia.core.stats;

import android.content.Context;

import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.ad.model.ImpressionRecord;
import com.velrenia.core.impression.ImpressionTracker;

/**
 * Fills the tracking info with the placement's impression counts that ImpressionTracker keeps,
 * today's and this hour's, each plus one for the current show.
 */
public final class TrackingStatsFiller {
  public static void fillTrackingStats(Context context, AdTrackingInfo ofmAdTrackingInfo) {
    ImpressionTracker tracker = ImpressionTracker.getInstance(context);
    ImpressionRecord record = tracker.findRecord(ofmAdTrackingInfo.getPlacementId());
    // With no record yet both counts become 1.
    ofmAdTrackingInfo.setTotalImpressions((record != null ? record.dayCount : 0) + 1);
    ofmAdTrackingInfo.setLastImpressions((record != null ? record.hourCount : 0) + 1);
  }
}
