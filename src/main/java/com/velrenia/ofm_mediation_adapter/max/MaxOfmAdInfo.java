/*
 * Turns a loaded MAX ad into the mediation layer's ad info. from maps the ad's format name to a
 * short label and passes revenue, network, placement and creative data to the full constructor.
 * That constructor stores the data and builds a JSON summary when no raw JSON is given. A null ad
 * yields an unfilled info.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.velrenia.core.api.adinfo.OfmBaseAdInfo;

import org.json.JSONObject;

public class MaxOfmAdInfo extends OfmBaseAdInfo {

    public String mCreativeId;

    /**
     * Sets only the mediation id and leaves hasFillData false, which marks the info as not loaded.
     */
    public MaxOfmAdInfo(int mediationId) {
        super(mediationId);
    }

    /**
     * Fields are set inside the try; if anything throws, the catch leaves mHasFillData false, so
     * the info reads as unfilled.
     */
    public MaxOfmAdInfo(int mediationId, double revenue, String currency, String country, int networkFirmId, String networkFirmName,
                         String networkPlacementId, String mediationAdFormat, String scenarioId, String jsonString, String creativeId, String mediationPlacementId) {
        super(mediationId);
        try {
            mMediationId = mediationId;
            mRevenue = revenue;
            mCurrency = currency;
            mCountry = country;
            mNetworkFirmId = networkFirmId;
            mNetworkFirmName = networkFirmName;
            mNetworkPlacementId = networkPlacementId;
            mMediationAdFormat = mediationAdFormat;
            mScenarioId = scenarioId;
            mCreativeId = creativeId;
            mMediationPlacementId = mediationPlacementId;

            // With no JSON given, one is built. Optional strings are added only when non-empty and
            // network_firm_id only when above zero, while revenue and the mediation fields are
            // always written. Example: from passes networkFirmId -1 and an empty scenario id, so
            // both keys are left out.
            if (TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(mCountry)) {
                    jsonObject.put("country", mCountry);
                }
                jsonObject.put("publisher_revenue", mRevenue);
                if (!TextUtils.isEmpty(mCurrency)) {
                    jsonObject.put("currency", mCurrency);
                }
                if (!TextUtils.isEmpty(mNetworkPlacementId)) {
                    jsonObject.put("network_placement_id", mNetworkPlacementId);
                }
                if (!TextUtils.isEmpty(mMediationAdFormat)) {
                    jsonObject.put("adunit_format", mMediationAdFormat);
                }
                if (!TextUtils.isEmpty(mScenarioId)) {
                    jsonObject.put("scenario_id", mScenarioId);
                }
                if (mNetworkFirmId > 0) {
                    jsonObject.put("network_firm_id", mNetworkFirmId);
                }
                if (!TextUtils.isEmpty(mNetworkFirmName)) {
                    jsonObject.put("network_firm_name", mNetworkFirmName);
                }

                jsonObject.put("mediation_id", mMediationId);
                jsonObject.put("mediation_placement_id", mMediationPlacementId);
                jsonObject.put("creative_id", mCreativeId);

                mOriginJsonString = jsonObject.toString();
            } else {
                mOriginJsonString = jsonString;
            }

            mHasFillData = true;
        } catch (Throwable e) {
        }
    }

    /**
     * Formats are compared by display name, ignoring case. REWARDED becomes "RewardedVideo",
     * BANNER "Banner" and INTERSTITIAL "Interstitial"; any other format gets an empty label, which
     * is then left out of the JSON.
     */
    public static MaxOfmAdInfo from(MaxAd ad) {
        if (ad == null) {
            // Mediation id 4 with no data, so hasFillData is false.
            return new MaxOfmAdInfo(4);
        }
        String maxAdFormat;
        String adFormat = ad.getFormat().getDisplayName();
        if (MaxAdFormat.REWARDED.getDisplayName().equalsIgnoreCase(adFormat)) {
            maxAdFormat = "RewardedVideo";
        } else if (MaxAdFormat.BANNER.getDisplayName().equalsIgnoreCase(adFormat)) {
            maxAdFormat = "Banner";
        } else if (MaxAdFormat.INTERSTITIAL.getDisplayName().equalsIgnoreCase(adFormat)) {
            maxAdFormat = "Interstitial";
        } else {
            maxAdFormat = "";
        }

        // Currency is fixed to "USD" and the country comes from MaxUtil, which the init manager
        // sets after SDK start. Scenario id and raw JSON are empty, so the JSON is built, and the
        // MAX ad unit id becomes the mediation placement id.
        return new MaxOfmAdInfo(4, ad.getRevenue(), "USD", MaxUtil.getCountryCode(), -1,
                ad.getNetworkName(), ad.getNetworkPlacement(), maxAdFormat, "", "", ad.getCreativeId(), ad.getAdUnitId());
    }


}
