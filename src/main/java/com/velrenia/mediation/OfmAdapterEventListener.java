package com.velrenia.mediation;

import com.velrenia.core.api.adinfo.IBaseAdInfo;

/**
 * Display events an adapter reports while its ad is shown.
 */
public interface OfmAdapterEventListener {
    void onAdShow(IBaseAdInfo adInfo);

    void onAdClick(IBaseAdInfo adInfo);

    void onAdReward(IBaseAdInfo adInfo);

    void onAdClose(IBaseAdInfo adInfo);

    void onAdVideoStart(IBaseAdInfo adInfo);

    void onAdVideoPlayFail(String errorCode, String errorMsg);

    void onAdVideoEnd(IBaseAdInfo adInfo);
}
