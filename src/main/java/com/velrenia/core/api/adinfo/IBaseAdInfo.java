/*
 * Declares the details of one shown ad: mediation, placement and network ids, revenue with
 * currency and country, ad format and the origin JSON string. fillData takes tracking info and
 * returns an IBaseAdInfo, so calls can be chained. hasFillData tells whether those details were
 * filled.
 */
package com.velrenia.core.api.adinfo;

import com.velrenia.core.ad.model.AdTrackingInfo;

public abstract interface IBaseAdInfo {
    public abstract String toString();

    public abstract IBaseAdInfo fillData(AdTrackingInfo info);

    public abstract boolean hasFillData();

    public abstract int getMediationId();

    public abstract String getOfmPlacementId();

    public abstract String getMediationPlacementId();

    public abstract String getNetworkPlacementId();

    public abstract String getScenarioId();

    public abstract double getRevenue();

    public abstract String getCurrency();

    public abstract String getCountry();

    public abstract int getNetworkFirmId();

    public abstract String getNetworkFirmName();

    public abstract String getOfmAdFormat();

    public abstract String getOriginJsonString();
}
