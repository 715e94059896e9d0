/*
 * Holds one ad request's tracking fields and serializes them for reports. Setters fill the fields
 * as the request moves through load and show, and toJson writes them under the server's short
 * keys. Several getters expose a field under another name: group id is the mediation id, type id
 * the transaction type, ad source index the priority, request id the signature. setAdFormat also
 * sets the inherited filter tag, so the strategy's block and batch maps match on the ad type.
 */
package com.velrenia.core.ad.model;

import org.json.JSONObject;

/**
 * What one ad request carries through load, show and report: the strategy's ids, the placement,
 * the network's answer and the impression counts. Its filter tag is the ad type code.
 */
public final class AdTrackingInfo extends AdItem {
    private int mediationId;
    private int transactionType;
    private int sessionType;
    private String adSourceId;
    private int priority;
    private int placementIntValue;
    private String adType;
    private String placementId;
    private String networkPlacementId;
    private String configId;
    private String signature;
    private String serverExtras;
    /**
     * Kept for computing the duration but not written by toJson; only loadDuration is sent.
     */
    private long loadStartTime;
    private long loadDuration;
    /**
     * Stays 0 until prepare runs, and 0 keeps click_time out of the JSON.
     */
    private long clickTime;
    private int networkFirmId;
    private String networkFirmName;
    private double revenue;
    private String currency;
    private String originJson;
    private int totalImpressions;
    private int lastImpressions;

    /**
     * Stamps the click time; run before a click event is recorded.
     */
    public void prepare() {
        // Calling prepare again overwrites the earlier click time.
        clickTime = System.currentTimeMillis();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // JSONObject.put throws for a NaN or infinite revenue. The puts after that point are
        // skipped, and the partial object is still returned.
        try {
            json.put("mediation_id", mediationId);
            json.put("tid", transactionType);
            json.put("sid", sessionType);
            // In org.json, putting a null value removes the key, so null string fields such as an
            // unset adSourceId are simply absent.
            json.put("asid", adSourceId);
            json.put("priority", priority);
            // The placement's int value is sent under "unit_id", separate from the string "pl_id".
            json.put("unit_id", placementIntValue);
            json.put("format", adType);
            json.put("pl_id", placementId);
            json.put("plid", networkPlacementId);
            json.put("cid", configId);
            json.put("req_id", signature);
            json.put("server_extras", serverExtras);
            json.put("load_duration", loadDuration);
            if (clickTime > 0) {
                json.put("click_time", clickTime);
            }
            json.put("nw_firm_id", networkFirmId);
            json.put("nw_firm_name", networkFirmName);
            json.put("revenue", revenue);
            json.put("currency", currency);
            json.put("ilrd", originJson);
            json.put("total_imp", totalImpressions);
            json.put("last_imp", lastImpressions);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return json;
    }

    public int getMediationId() {
        return mediationId;
    }

    public void setMediationId(int mediationId) {
        this.mediationId = mediationId;
    }

    /**
     * The group is the strategy's mediation id.
     */
    public int getGroupId() {
        // Shares the mediation id field, so setMediationId changes both getters.
        return mediationId;
    }

    public int getTypeId() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    /**
     * The ad source's index is its priority in the strategy.
     */
    public int getAdSourceIndex() {
        // Shares the priority field set by setPriority.
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPlacementIntValue(int placementIntValue) {
        this.placementIntValue = placementIntValue;
    }

    /**
     * The ad type code ("1" rewarded video, "2" banner, "3" interstitial).
     */
    public String getAdType() {
        return adType;
    }

    public void setAdFormat(String adFormat) {
        this.adType = adFormat;
        // Sets the filter tag too, e.g. "3" for an interstitial makes getFilterTag return "3".
        this.filterTag = adFormat;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The network's placement id, the placement's "plid" in the strategy.
     */
    public String getMediationPlacementId() {
        return networkPlacementId;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    /**
     * Each request's signature identifies it.
     */
    public String getRequestId() {
        // Shares the signature field set by setSignature.
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setServerExtras(String serverExtras) {
        this.serverExtras = serverExtras;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public void setNetworkFirmName(String networkFirmName) {
        this.networkFirmName = networkFirmName;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    public int getTotalImpressions() {
        return totalImpressions;
    }

    public void setTotalImpressions(int totalImpressions) {
        this.totalImpressions = totalImpressions;
    }

    public int getLastImpressions() {
        return lastImpressions;
    }

    public void setLastImpressions(int lastImpressions) {
        this.lastImpressions = lastImpressions;
    }
}
