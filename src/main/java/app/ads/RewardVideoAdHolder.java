/*
 * Owns one rewarded video ad. load waits until AdConfig is enabled, retrying once per second
 * through RetryPoster, and rejects an empty placement id. It then creates the ad with a
 * RewardVideoListener that sets loaded on fill. isReady needs the ad, the SDK's ready check and
 * that flag; release only drops the reference and leaves loaded as it was.
 */
package app.ads;

import android.app.Activity;

import com.velrenia.rewardvideo.api.OfmRewardVideo;

import java.util.concurrent.atomic.AtomicBoolean;

import common.MainHandler;
import config.AdConfig;
import retry.RetryPoster;

public class RewardVideoAdHolder {
    public OfmRewardVideo rewardVideo;
    public final AtomicBoolean loaded = new AtomicBoolean();

    public void release() {
        if (rewardVideo != null) {
            rewardVideo = null;
        }
    }

    public boolean isReady() {
        return rewardVideo != null && rewardVideo.isAdReady() && loaded.get();
    }

    public void load(final Activity activity, String placementId, final AdLoadCallback callback) {
        // Ad SDK not ready yet: try again in a second
        if (!AdConfig.isEnabled()) {
            MainHandler.handler.postDelayed(new RetryPoster(this, activity, placementId, callback), 1000L);
            return;
        }

        if (placementId.isEmpty()) {
            if (callback != null) callback.onError("PlacementId is Empty!");
            return;
        }

        rewardVideo = new OfmRewardVideo(activity, placementId);
        // No event callback is passed, so playback events from this listener reach no
        // AdEventCallback.
        rewardVideo.setAdListener(new RewardVideoListener(this, callback, null));
        rewardVideo.load(null);
    }
}
