// Stand-in for the AppLovin SDK's MaxRewardedAd: one instance per ad unit id; a load after SDK init
// fills at once, a show of the filled ad plays it through and rewards the user; every callback is
// posted to the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();

    private final String mAdUnitId;
    private final AppLovinSdk mSdk;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener mListener;
    /**
     * The filled ad; non-null means ready.
     */
    private MaxAd mAd;

    private MaxRewardedAd(String adUnitId, AppLovinSdk sdk) {
        mAdUnitId = adUnitId;
        mSdk = sdk;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        MaxRewardedAd ad = sInstances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, sdk);
            sInstances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    /**
     * Fails with -1 before the SDK has initialized and -2 for an empty ad unit id.
     */
    public void loadAd() {
        final MaxError error = mSdk == null || mSdk.getConfiguration() == null ? new MaxError(-1, "AppLovin SDK is not initialized")
                : TextUtils.isEmpty(mAdUnitId) ? new MaxError(-2, "Invalid ad unit id") : null;
        mHandler.post(() -> {
            if (error == null) {
                mAd = new MaxAd(mAdUnitId, MaxAdFormat.REWARDED);
            }
            if (mListener != null) {
                if (error == null) {
                    mListener.onAdLoaded(mAd);
                } else {
                    mListener.onAdLoadFailed(mAdUnitId, error);
                }
            }
        });
    }

    public boolean isReady() {
        return mAd != null;
    }

    /**
     * Uses up the filled ad: displayed, video started, video completed, user rewarded, hidden.
     * Without one, display fails with -3.
     */
    public void showAd() {
        final MaxAd ad = mAd;
        mAd = null;
        if (ad == null) {
            final MaxError error = new MaxError(-3, "Ad is not ready");
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(new MaxAd(mAdUnitId, MaxAdFormat.REWARDED), error);
                }
            });
            return;
        }
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onAdDisplayed(ad);
            }
        });
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onRewardedVideoStarted(ad);
            }
        });
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onRewardedVideoCompleted(ad);
            }
        });
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onUserRewarded(ad, new MaxReward("reward", 1));
            }
        });
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onAdHidden(ad);
            }
        });
    }
}
