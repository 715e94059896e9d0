package com.velrenia.core.ad.model;

import org.json.JSONObject;

/**
 * One tracking event: its type, the item it is about and when it happened.
 */
public final class AdEventRecord extends AdItem {
    public int eventType;
    public AdItem item;
    public long time;
    /** The event's JSON as it was queued (EventReporter.enqueue). */
    public JSONObject json;

    @Override
    public String getFilterTag() {
        return item.getFilterTag();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = item.toJson();
        try {
            json.put("event_type", eventType);
            json.put("time", time);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return json;
    }
}
