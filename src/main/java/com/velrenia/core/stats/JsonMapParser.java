package com.velrenia.core.stats;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a JSON object string into a map of its top-level values, which keep their JSON types
 * (nested objects stay JSONObject). Empty or invalid input gives an empty map.
 */
public final class JsonMapParser {
    public static Map<String, Object> parseMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                map.put(key, value == JSONObject.NULL ? null : value);
            }
        } catch (Throwable t) {
            // empty or not a JSON object
        }
        return map;
    }
}
