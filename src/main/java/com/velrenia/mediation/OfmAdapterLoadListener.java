/*
 * Delivers a load's outcome: filled ad info, or an error code and message.
 */
package com.velrenia.mediation;

import com.velrenia.core.api.adinfo.IFilledAdInfo;

public interface OfmAdapterLoadListener {
    void onAdLoadSuccess(IFilledAdInfo adInfo);

    void onAdLoadFail(String errorCode, String msg);
}
