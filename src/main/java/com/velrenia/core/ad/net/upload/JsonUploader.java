/*
 * Builds the POST body for Uploader from a list of JSON object strings, adding the app key that
 * OfmSdk holds when body() runs.
 */
package com.velrenia.core.ad.net.upload;

import com.velrenia.core.load.OfmSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Posts items, each a JSON object string, as {"app_key": ..., "data": [...]}.
 */
public final class JsonUploader extends Uploader {
    private final List<String> items;

    public JsonUploader(List<String> items) {
        this.items = items;
    }

    @Override
    protected String body() {
        JSONArray data = new JSONArray();
        try {
            for (String item : items) {
                // Each string is parsed back into an object, so data holds objects, not quoted
                // strings; an empty list gives an empty array.
                data.put(new JSONObject(item));
            }
            return new JSONObject().put("app_key", OfmSdk.getInstance().getAppKey()).put("data", data).toString();
        } catch (Throwable t) {
            // An item that is not a JSON object ends up here, and Uploader.start reports it
            // through onFail.
            throw new IllegalArgumentException(t);
        }
    }
}
