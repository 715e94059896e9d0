// Stand-in for the TopOn SDK's ATAdInfo: one filled ad, described by the JSON text of toString().
package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ATAdInfo {
    private final JSONObject json = new JSONObject();

    ATAdInfo(String placementId, String format, double ecpm, Map<String, Object> customRule) {
        try {
            json.put("id", UUID.randomUUID().toString());
            json.put("topon_placement_id", placementId);
            json.put("network_placement_id", placementId);
            // Network firm id and name are fixed here, whereas in the TopOn SDK they name
            // whichever network filled the ad.
            json.put("network_firm_id", 1);
            json.put("network_firm_name", "TopOn");
            json.put("adunit_format", format);
            json.put("ecpm", ecpm);
            json.put("publisher_revenue", ecpm / 1000);
            json.put("currency", "USD");
            json.put("country", Locale.getDefault().getCountry());
            json.put("custom_rule", new JSONObject(customRule));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
