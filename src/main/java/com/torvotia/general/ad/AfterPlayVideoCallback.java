package com.torvotia.general.ad;

import app.ads.RewardCallback;

/**
 * Reports a rewarded video's outcome to the game: SHOW_VIDEO_UNTIL_TIMEOUT for
 * ShowVideoUntilTimeout, SHOW_VIDEO for ShowVideo.
 */
public final class AfterPlayVideoCallback implements RewardCallback {
    public static final AfterPlayVideoCallback SHOW_VIDEO_UNTIL_TIMEOUT = new AfterPlayVideoCallback();
    public static final AfterPlayVideoCallback SHOW_VIDEO = new AfterPlayVideoCallback();

    @Override
    public void onResult(boolean rewarded) {
        AdSDK.AfterPlayVideo(rewarded);
    }
}
