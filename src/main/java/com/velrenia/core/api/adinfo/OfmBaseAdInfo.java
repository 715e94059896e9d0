/*
 * Holds the revenue and identity details of one ad and serialises them to JSON. The full
 * constructor stores the values. When no origin JSON is given, it builds one from the non-empty
 * fields. mHasFillData becomes true only if that work finishes without throwing. fillData later
 * adds the placement ids from tracking info. toString emits a JSON object with the ids, the
 * present details and the origin string under "ilrd".
 */
package com.velrenia.core.api.adinfo;

import android.text.TextUtils;

import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.util.CommonUtil;

import org.json.JSONObject;

public abstract class OfmBaseAdInfo implements IAdInfo, ICacheAdInfo, IFilledAdInfo {

    public int mMediationId;

    public String mOfmPlacementId;

    public String mMediationPlacementId;

    public String mNetworkPlacementId;

    public String mScenarioId;

    public double mRevenue;

    public String mCurrency;

    public String mCountry;

    public int mNetworkFirmId;

    public String mNetworkFirmName;

    public String mMediationAdFormat;

    /**
     * Stays empty for the one-argument constructor, so toString then leaves out "ilrd".
     */
    public String mOriginJsonString = "";

    /**
     * The full constructor sets this as the last step of its try block, so any exception before it
     * leaves the flag false.
     */
    public boolean mHasFillData = false;

    /**
     * Sets only the mediation id; the other details keep their defaults and mHasFillData stays
     * false.
     */
    public OfmBaseAdInfo(int mediationId) {
        this.mMediationId = mediationId;
    }

    public OfmBaseAdInfo(final int mediationId,
                         final double revenue,
                         final String currency, final String country,
                         final int networkFirmId, final String networkFirmName,
                         final String networkPlacementId, final String adFormat,
                         final String scenarioId, final String originJsonStr) {
        // Any Throwable is swallowed; fields assigned before the failure keep their values and the
        // object is still built.
        try {
            this.mMediationId = mediationId;
            this.mRevenue = revenue;
            this.mCurrency = currency;
            this.mCountry = country;
            this.mNetworkFirmId = networkFirmId;
            this.mNetworkFirmName = networkFirmName;
            this.mNetworkPlacementId = networkPlacementId;
            this.mMediationAdFormat = adFormat;
            this.mScenarioId = scenarioId;
            // A null or empty origin string makes the constructor build one; otherwise the given
            // string is kept verbatim and the fields are not merged into it.
            if (TextUtils.isEmpty(originJsonStr)) {
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(mCountry)) {
                    jsonObject.put("country", mCountry);
                }
                // Revenue is always written here, 0 included, whereas toString writes it only when
                // positive.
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
                // A firm id of zero or less is treated as absent, here and in toString.
                if (mNetworkFirmId > 0) {
                    jsonObject.put("network_firm_id", mNetworkFirmId);
                }
                if (!TextUtils.isEmpty(mNetworkFirmName)) {
                    jsonObject.put("network_firm_name", mNetworkFirmName);
                }
                jsonObject.put("mediation_id", mMediationId);
                jsonObject.put("mediation_placement_id", mMediationPlacementId);
                mOriginJsonString = jsonObject.toString();
            } else {
                mOriginJsonString = originJsonStr;
            }
            // Reached only when building or copying the origin string did not throw.
            mHasFillData = true;
        } catch (Throwable e) {
        }
    }


    @Override
    public String toString() {
        // Key order of the output follows JSONObject, not the order of these puts.
        JSONObject jsonObject = new JSONObject();
        try {
            // mediation_id is always present; adunit_id and mediation_placement_id come from
            // fillData.
            jsonObject.put("mediation_id", mMediationId);
            jsonObject.put("adunit_id", mOfmPlacementId);
            jsonObject.put("mediation_placement_id", mMediationPlacementId);
            if (mNetworkFirmId > 0) {
                jsonObject.put("network_firm_id", mNetworkFirmId);
            }
            if (!TextUtils.isEmpty(mNetworkFirmName)) {
                jsonObject.put("network_firm_name", mNetworkFirmName);
            }
            if (!TextUtils.isEmpty(mScenarioId)) {
                jsonObject.put("scenario_id", mScenarioId);
            }
            if (!TextUtils.isEmpty(mNetworkPlacementId)) {
                jsonObject.put("network_placement_id", mNetworkPlacementId);
            }
            if (!TextUtils.isEmpty(mCurrency)) {
                jsonObject.put("currency", mCurrency);
            }
            if (!TextUtils.isEmpty(mCountry)) {
                jsonObject.put("country", mCountry);
            }
            if (!TextUtils.isEmpty(mMediationAdFormat)) {
                jsonObject.put("adunit_format", mMediationAdFormat);
            }
            // Example: a revenue of 0.0 produces no publisher_revenue key at all.
            if (mRevenue > 0) {
                jsonObject.put("publisher_revenue", mRevenue);
            }
            if (!TextUtils.isEmpty(mOriginJsonString)) {
                // The origin JSON is stored as a string value, so it appears escaped inside the
                // output rather than as a nested object.
                jsonObject.put("ilrd", mOriginJsonString);
            }
        } catch (Throwable e) {
            // On failure the keys put so far are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public OfmBaseAdInfo fillData(AdTrackingInfo adTrackingInfo) {
        if (adTrackingInfo != null) {
            this.mOfmPlacementId = adTrackingInfo.getPlacementId();
            this.mMediationPlacementId = adTrackingInfo.getMediationPlacementId();
            if (TextUtils.isEmpty(mMediationAdFormat)) {
                mMediationAdFormat = CommonUtil.getAdTypeName(adTrackingInfo.getAdType());
            }
        }
        return this;
    }

    @Override
    public boolean hasFillData() {
        return mHasFillData;
    }

    @Override
    public int getMediationId() {
        return mMediationId;
    }

    @Override
    public String getOfmPlacementId() {
        return mOfmPlacementId;
    }

    @Override
    public String getMediationPlacementId() {
        return mMediationPlacementId;
    }

    @Override
    public String getNetworkPlacementId() {
        return mNetworkPlacementId;
    }

    @Override
    public String getScenarioId() {
        return mScenarioId;
    }

    @Override
    public double getRevenue() {
        return mRevenue;
    }

    @Override
    public String getCurrency() {
        return mCurrency;
    }

    @Override
    public String getCountry() {
        return mCountry;
    }

    @Override
    public int getNetworkFirmId() {
        return mNetworkFirmId;
    }

    @Override
    public String getNetworkFirmName() {
        return mNetworkFirmName;
    }

    @Override
    public String getOfmAdFormat() {
        return mMediationAdFormat;
    }

    @Override
    public String getOriginJsonString() {
        return mOriginJsonString;
    }


}
