/*
 * Callbacks for an interstitial ad. Loading gives an IFilledAdInfo and failures an OfmAdError.
 * Show, click, close and video events give an IAdInfo.
 */
package com.velrenia.interstitial.api;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

public interface OfmInterstitialListener {
    void onInterstitialAdLoaded(IFilledAdInfo adInfo);

    void onInterstitialAdLoadFail(OfmAdError error);

    void onInterstitialAdShow(IAdInfo adInfo);

    void onInterstitialAdClicked(IAdInfo adInfo);

    void onInterstitialAdClose(IAdInfo adInfo);

    void onInterstitialAdVideoStart(IAdInfo adInfo);

    void onInterstitialAdVideoEnd(IAdInfo adInfo);

    void onInterstitialAdVideoError(OfmAdError error);
}
