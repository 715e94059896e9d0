/*
 * Turns one ad tracking event into an AdEventRecord on whatever thread runs it, then passes it to
 * EventReporter.enqueue with the owning reporter. Nothing is recorded if the SDK config is absent,
 * if the event type is blocked for the item's filter tag, or if the tracking switch is not 1.
 */
package com.velrenia.core.report;

import android.text.TextUtils;

import com.velrenia.core.ad.model.AdEventRecord;
import com.velrenia.core.ad.model.AdItem;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.load.OfmSdk;

import java.util.Map;

final class EventTask implements Runnable {
    public final int eventType;
    public final AdItem item;
    public final EventReporter reporter;
    public final long delay;

    public EventTask(EventReporter eventReporter, int eventType, AdItem adItem) {
        this.reporter = eventReporter;
        this.eventType = eventType;
        this.item = adItem;
        this.delay = -1L;
    }

    public void run() {
        AdConfig config = OfmSdk.getInstance().getConfig();
        if (config != null) {
            // Skip the event when its type is blocked for this item
            Map<String, String> blockMap = config.getTkNoTFt();
            String blockedTags;
            // The block map is keyed by the event type as a decimal string, and its value is
            // matched against the item's tag by substring; e.g. entry "6" -> "a,b" drops a type 6
            // event tagged "b", but lets one tagged "c" through.
            if (blockMap != null && blockMap.containsKey(String.valueOf(this.eventType))
                    && !TextUtils.isEmpty(blockedTags = blockMap.get(String.valueOf(this.eventType)))
                    && blockedTags.contains(this.item.getFilterTag())) {
                return;
            }
            // Only a switch value of exactly 1 records events; any other value drops them
            // silently.
            if (config.getTkSwitch() == 1) {
                AdEventRecord adEventRecord = new AdEventRecord();
                // Type 6 events on tracking info get prepare() called before the item is stored in
                // the record.
                if (this.eventType == 6 && (this.item instanceof AdTrackingInfo)) {
                    ((AdTrackingInfo) this.item).prepare();
                }
                adEventRecord.eventType = this.eventType;
                adEventRecord.item = this.item;
                long time = this.delay;
                // A non-positive delay means no preset time, so the record takes the current clock
                // time.
                if (time <= 0) {
                    time = System.currentTimeMillis();
                }
                adEventRecord.time = time;
                EventReporter.enqueue(this.reporter, adEventRecord);
            }
        }
    }
}
