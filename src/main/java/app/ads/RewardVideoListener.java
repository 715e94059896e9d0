/*
 * Adapts the SDK's rewarded video listener to the app's callbacks. Load results go to the
 * AdLoadCallback and playback events to the AdEventCallback; either may be null. A play start
 * counts as shown, and a play failure or close releases the holder before notifying. The reward
 * event both records the impression in AdConfig and reports onRewarded.
 */
package app.ads;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.rewardvideo.api.OfmRewardVideoListener;

import common.AdLog;
import config.AdConfig;

public class RewardVideoListener implements OfmRewardVideoListener {
    public final RewardVideoAdHolder holder;
    public final AdLoadCallback loadCallback;
    public final AdEventCallback eventCallback;

    public RewardVideoListener(RewardVideoAdHolder holder, AdLoadCallback loadCallback, AdEventCallback eventCallback) {
        this.holder = holder;
        this.loadCallback = loadCallback;
        this.eventCallback = eventCallback;
    }

    @Override
    public void onRewardedVideoAdLoaded(IFilledAdInfo adInfo) {
        AdLog.info("RewardVideoAd onRewardedVideoAdLoaded");
        // The flag is set before onLoaded, so readiness checks inside the callback succeed.
        holder.loaded.set(true);
        if (loadCallback != null) loadCallback.onLoaded();
    }

    @Override
    public void onRewardedVideoAdFailed(OfmAdError error) {
        AdLog.error(new StringBuilder("RewardVideoAd onRewardedVideoAdFailed: ").append(error.getErrorMsg())
                .toString());
        // A load failure keeps the holder; only the load callback hears about it.
        if (loadCallback != null) loadCallback.onError(error.getErrorMsg());
    }

    @Override
    public void onRewardedVideoAdPlayStart(IAdInfo adInfo) {
        AdLog.info("RewardVideoAd onRewardedVideoAdPlayStart");
        // For rewarded video, onShown fires at play start; the impression itself is recorded only
        // in onReward.
        if (eventCallback != null) eventCallback.onShown();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(IAdInfo adInfo) {
        AdLog.info("RewardVideoAd onRewardedVideoAdPlayEnd");
    }

    @Override
    public void onRewardedVideoAdPlayFailed(OfmAdError error) {
        AdLog.error(new StringBuilder("RewardVideoAd onRewardedVideoAdPlayFailed: ").append(error.getErrorMsg())
                .toString());
        // Release precedes the callback, so holder.isReady is already false when onError runs.
        holder.release();
        if (eventCallback != null) eventCallback.onError(error.getErrorMsg());
    }

    @Override
    public void onRewardedVideoAdClosed(IAdInfo adInfo) {
        AdLog.info("RewardVideoAd onRewardedVideoAdClosed");
        holder.release();
        if (eventCallback != null) eventCallback.onClose();
    }

    @Override
    public void onRewardedVideoAdPlayClicked(IAdInfo adInfo) {
        AdLog.info("RewardVideoAd onRewardedVideoAdPlayClicked");
    }

    @Override
    public void onReward(IAdInfo adInfo) {
        AdLog.info("RewardVideoAd onReward");
        // Impressions are counted only on reward, so a video closed before its reward records none
        // here.
        AdConfig.recordImpression(adInfo);
        if (eventCallback != null) eventCallback.onRewarded();
    }
}
