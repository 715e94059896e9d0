/*
 * Wraps a MAX rewarded ad per ad unit id and lets callers swap the listener that receives its
 * callbacks. getInstance keeps one wrapper per ad unit in a static map. The constructor installs a
 * single MAX listener that routes load results to mLoadListener and all display, click and reward
 * events to mImpressionListener. load and show each replace the matching listener before calling
 * MAX, so only the listener passed in the latest call hears events.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxOfmRewardedAd {
    private final MaxRewardedAd mMaxRewardedAd;
    /**
     * Receives only onAdLoaded and onAdLoadFailed; this class never calls its other callbacks.
     */
    private MaxRewardedAdListener mLoadListener;
    /**
     * Receives every event except the two load results.
     */
    private MaxRewardedAdListener mImpressionListener;
    /**
     * Entries are never removed, so the first Activity and AppLovinSdk passed for an ad unit stay
     * bound to it for the life of the process.
     */
    private static final Map<String, MaxOfmRewardedAd> sMaxRewardedAdMap = new HashMap<>();

    private MaxOfmRewardedAd(String adUnitId, AppLovinSdk appLovinSdk, Activity activity) {
        mMaxRewardedAd = MaxRewardedAd.getInstance(adUnitId, appLovinSdk, activity);
        // One listener is set for the life of the wrapper; routing goes through the fields so
        // callers can change listeners without touching the MAX ad.
        mMaxRewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (null != mImpressionListener) {
                    mImpressionListener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (null != mImpressionListener) {
                    mImpressionListener.onRewardedVideoCompleted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (null != mImpressionListener) {
                    mImpressionListener.onUserRewarded(ad, reward);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (null != mLoadListener) {
                    mLoadListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (null != mImpressionListener) {
                    mImpressionListener.onAdDisplayed(ad);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (null != mImpressionListener) {
                    mImpressionListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (null != mImpressionListener) {
                    mImpressionListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (null != mLoadListener) {
                    mLoadListener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (null != mImpressionListener) {
                    mImpressionListener.onAdDisplayFailed(ad, error);
                }
            }

        });
    }

    /**
     * Get the cache instance based on the adunit
     */
    public static synchronized MaxOfmRewardedAd getInstance(String adUnitId, AppLovinSdk appLovinSdk, Activity activity) {
        // On a hit, the appLovinSdk and activity arguments are ignored; synchronized keeps two
        // callers from building two wrappers for the same id.
        if (sMaxRewardedAdMap.containsKey(adUnitId)) {
            return sMaxRewardedAdMap.get(adUnitId);
        }
        MaxOfmRewardedAd maxOfmRewardedAd = new MaxOfmRewardedAd(adUnitId, appLovinSdk, activity);
        sMaxRewardedAdMap.put(adUnitId, maxOfmRewardedAd);
        return maxOfmRewardedAd;
    }

    public boolean isReady() {
        return mMaxRewardedAd != null && mMaxRewardedAd.isReady();
    }

    public void load(MaxRewardedAdListener loadListener) {
        // Assigned before loadAd so that callbacks triggered by this load reach the new listener
        // rather than the previous one.
        mLoadListener = loadListener;
        mMaxRewardedAd.loadAd();
    }

    public void show(MaxRewardedAdListener impressionListener) {
        // Replacing the listener here means a second caller showing the same ad unit takes over
        // all later display events.
        mImpressionListener = impressionListener;
        mMaxRewardedAd.showAd();
    }
}
