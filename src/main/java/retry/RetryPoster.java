/*
 * Captures a holder's load call, with its activity, placement id and callback, as one Runnable at
 * construction. Each run repeats that exact call, so every retry reuses the arguments of the first
 * attempt. There is one constructor per holder type.
 */
package retry;

import android.app.Activity;

import app.ads.AdLoadCallback;
import app.ads.BannerAdHolder;
import app.ads.InterstitialAdHolder;
import app.ads.NativeAdHolder;
import app.ads.RewardVideoAdHolder;

/**
 * Posted while the ad SDK is not ready: runs the holder's load again with the same arguments.
 */
public class RetryPoster implements Runnable {
    /**
     * Fixed at construction; run only invokes it.
     */
    private final Runnable load;

    public RetryPoster(InterstitialAdHolder holder, Activity activity, String placementId, AdLoadCallback callback) {
        load = () -> holder.load(activity, placementId, callback);
    }

    public RetryPoster(RewardVideoAdHolder holder, Activity activity, String placementId, AdLoadCallback callback) {
        load = () -> holder.load(activity, placementId, callback);
    }

    public RetryPoster(BannerAdHolder holder, Activity activity, String placementId, AdLoadCallback callback) {
        load = () -> holder.load(activity, placementId, callback);
    }

    public RetryPoster(NativeAdHolder holder, Activity activity, String placementId, AdLoadCallback callback) {
        load = () -> holder.load(activity, placementId, callback);
    }

    @Override
    public void run() {
        load.run();
    }
}
