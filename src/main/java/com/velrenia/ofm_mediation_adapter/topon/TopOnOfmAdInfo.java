/*
 * Turns an ATAdInfo from the ad SDK into an OfmBaseAdInfo with mediation id 1, copying revenue,
 * currency, country, placement, format, scenario and network firm fields out of the JSON text that
 * its toString() yields.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import com.anythink.core.api.ATAdInfo;
import com.velrenia.core.api.adinfo.OfmBaseAdInfo;

import org.json.JSONObject;

public class TopOnOfmAdInfo extends OfmBaseAdInfo {

    private TopOnOfmAdInfo(int mediationId) {
        super(mediationId);
    }

    /**
     * A null adInfo gives an info with only the mediation id set. Otherwise the fields are read
     * from the JSON text of adInfo.toString().
     */
    public static TopOnOfmAdInfo from(ATAdInfo adInfo) {
        if (adInfo != null) {
            return new TopOnOfmAdInfo(1, adInfo.toString());
        } else {
            return new TopOnOfmAdInfo(1);
        }
    }

    /**
     * Gives an info holding only mediation id 1, which the adapters use where a callback has no
     * ATAdInfo.
     */
    public static TopOnOfmAdInfo get() {
        return from(null);
    }


    private TopOnOfmAdInfo(int mediationId, String jsonString) {
        super(mediationId);
        try {
            mOriginJsonString = jsonString;

            // On a parse failure only mOriginJsonString is set here; missing keys give empty
            // strings, revenue 0 and firm id 0.
            JSONObject origin = new JSONObject(jsonString);
            mCountry = origin.optString("country");
            mRevenue = origin.optDouble("publisher_revenue", 0);
            mCurrency = origin.optString("currency");
            mNetworkPlacementId = origin.optString("network_placement_id");

            mMediationAdFormat = origin.optString("adunit_format");
            mScenarioId = origin.optString("scenario_id");
            mNetworkFirmId = origin.optInt("network_firm_id");
            mNetworkFirmName = origin.optString("network_firm_name");
            // Reached only when the JSON parsed, so mHasFillData marks info taken from a real ad.
            mHasFillData = true;

        } catch (Throwable ignore) {

        }
    }
}
