package androidx.constraintlayout.core.state;

import com.torvotia.general.ad.AdSDK;

import app.ads.RewardCallback;

/**
 * Reports a rewarded video's outcome to the game: q for ShowVideoUntilTimeout, r for ShowVideo.
 */
public final class b_2 implements RewardCallback {
    public static final b_2 q = new b_2();
    public static final b_2 r = new b_2();

    @Override
    public void f(boolean rewarded) {
        AdSDK.AfterPlayVideo(rewarded);
    }
}
