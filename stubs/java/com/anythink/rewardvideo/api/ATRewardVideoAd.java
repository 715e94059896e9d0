// Stand-in for the TopOn SDK's ATRewardVideoAd: load() fills one ad (callbacks posted to the main
// looper); show() of a ready ad posts play start, play end, reward, closed; of none, play failed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRequest;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATRewardVideoAd {
    private final ATAdRequest request;
    private volatile ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        request = new ATAdRequest(placementId, "RewardedVideo", 10.0);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        request.setLocalExtra(localExtra);
    }

    public void load() {
        request.load(() -> {
            ATRewardVideoExListener l = listener;
            if (l != null) l.onRewardedVideoAdLoaded();
        }, error -> {
            ATRewardVideoExListener l = listener;
            if (l != null) l.onRewardedVideoAdFailed(error);
        });
    }

    public boolean isAdReady() {
        return request.checkAdStatus().isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return request.checkAdStatus();
    }

    /**
     * The activity is ignored and nothing plays; start, end, reward and close are posted together,
     * whereas the TopOn SDK plays the video and rewards only after it runs.
     */
    public void show(Activity activity) {
        final ATAdInfo ad = request.take();
        ATAdRequest.post(() -> {
            ATRewardVideoExListener l = listener;
            if (l == null) return;
            if (ad == null) {
                l.onRewardedVideoAdPlayFailed(ATAdRequest.notReady(), null);
                return;
            }
            l.onRewardedVideoAdPlayStart(ad);
            l.onRewardedVideoAdPlayEnd(ad);
            l.onReward(ad);
            l.onRewardedVideoAdClosed(ad);
        });
    }
}
