package com.velrenia.core.ad.model;

import org.json.JSONObject;

/**
 * Something the SDK reports to the mediation server. The filter tag is what the strategy's block
 * and batch maps match against.
 */
public abstract class AdItem {
    public String filterTag;

    public String getFilterTag() {
        return filterTag;
    }

    public abstract JSONObject toJson();
}
