// Stand-in for the AppLovin SDK's MaxAd: one filled ad for a request, served by the stand-in itself
// as the "AppLovin" network, with a fresh creative id per fill.
package com.applovin.mediation;

import java.util.UUID;

public class MaxAd {
    private final String mAdUnitId;
    private final MaxAdFormat mFormat;
    private final String mCreativeId;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
        mCreativeId = UUID.randomUUID().toString();
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public MaxAdFormat getFormat() {
        return mFormat;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return mAdUnitId;
    }

    public double getRevenue() {
        return mFormat.mRevenue;
    }

    public String getCreativeId() {
        return mCreativeId;
    }
}
