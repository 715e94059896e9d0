/*
 * Holds the fields of one report event and turns them into the JSON object sent to the report
 * address, with each field under a short key such as pl_id or msg3. DirectReporter sends one such
 * object at once.
 */
package com.velrenia.core.ad.model;

import org.json.JSONObject;

/**
 * One report item for the report (da) address. Unset fields are left out of the JSON.
 */
public final class ReportItem extends AdItem {
    public String eventId;
    public String appKey;
    public String requestId;
    public String placementId;
    public String typeId;
    public int sessionId;
    public String groupId;
    public String configId;
    public String timestamp;
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;
    public String sixthValue;
    public String seventhValue;
    public String eighthValue;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", eventId);
            json.put("app_key", appKey);
            json.put("req_id", requestId);
            json.put("pl_id", placementId);
            json.put("tid", typeId);
            // sessionId is an int, so its key is always written, as 0 when never set.
            json.put("sid", sessionId);
            json.put("gid", groupId);
            json.put("cid", configId);
            json.put("t", timestamp);
            json.put("msg", firstValue);
            json.put("msg1", secondValue);
            json.put("msg2", thirdValue);
            json.put("msg3", fourthValue);
            json.put("msg4", fifthValue);
            json.put("msg5", sixthValue);
            json.put("msg6", seventhValue);
            json.put("msg7", eighthValue);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return json;
    }
}
