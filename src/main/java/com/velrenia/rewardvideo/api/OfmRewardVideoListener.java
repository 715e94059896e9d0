/*
 * Callbacks that OfmRewardVideo sends to the app. The two load results come from its load call,
 * and the rest come from playback after show; a play failure arrives as an OfmAdError with code
 * "-1004".
 */
package com.velrenia.rewardvideo.api;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

public interface OfmRewardVideoListener {
    void onRewardedVideoAdLoaded(IFilledAdInfo adInfo);

    void onRewardedVideoAdFailed(OfmAdError error);

    void onRewardedVideoAdPlayStart(IAdInfo adInfo);

    void onRewardedVideoAdPlayEnd(IAdInfo adInfo);

    void onRewardedVideoAdPlayFailed(OfmAdError error);

    void onRewardedVideoAdClosed(IAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(IAdInfo adInfo);

    void onReward(IAdInfo adInfo);
}
