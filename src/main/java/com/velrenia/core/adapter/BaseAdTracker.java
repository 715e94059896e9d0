/*
 * Base for classes holding one AdTrackingInfo, which is read and replaced through its public
 * getter and setter.
 */
package com.velrenia.core.adapter;

import com.velrenia.core.ad.model.AdTrackingInfo;

public abstract class BaseAdTracker {
    public AdTrackingInfo ofmAdTrackingInfo;

    public AdTrackingInfo getOfmAdTrackingInfo() {
        return ofmAdTrackingInfo;
    }

    public void setOfmTrackingInfo(AdTrackingInfo adTrackingInfo) {
        ofmAdTrackingInfo = adTrackingInfo;
    }
}
