/*
 * Loads and shows an AppLovin MAX rewarded ad for the mediation framework through the shared
 * MaxOfmRewardedAd wrapper. loadMediationAd checks the context and the ad unit id, and optionally
 * sets the SDK user id from localExtras. startLoadAd then fetches the cached wrapper for the ad
 * unit and loads it with a listener that reports only load results. show passes a second listener
 * that turns display, click, close, completion and reward callbacks into framework events. Because
 * the wrapper is shared per ad unit, the listeners belong to whichever adapter last called load or
 * show.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class MaxOfmRewardedVideoAdapter extends OfmBaseFormatAdapter {
    public static final String TAG = "MaxOfmRewardedVideoAdapter";
    public MaxOfmRewardedAd mMaxOfmRewardedAd;
    /**
     * Set only on a successful load and read by checkAdStatus.
     */
    public MaxAd mMaxAd;
    public String mAdUnitId;

    @Override
    public void loadMediationAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> notificationExtras) {
        // The MAX rewarded ad is obtained with an Activity, so any other Context fails at once
        // with an empty error code.
        if (!(context instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFail("", "Max: context must be activity");
            }
            return;
        }
        mAdUnitId = getMediationPlacementId();
        if (TextUtils.isEmpty(mAdUnitId)) {
            if (mLoadListener != null) {
                AdTrackingInfo trackingInfo = getOfmAdTrackingInfo();
                // Returning here keeps onAdLoadFail from firing a second time below.
                if (trackingInfo != null) {
                    mLoadListener.onAdLoadFail("", "Max:not set placement in this RewardedVideo AD!placementId:" + trackingInfo.getPlacementId());
                    return;
                }
                mLoadListener.onAdLoadFail("", "Max:not set placement in this RewardedVideo AD!");
            }
            return;
        }
        final MaxOfmInitManager initManager = ((MaxOfmInitManager) getInitManager());
        final AppLovinSdk appLovinSdk = initManager.getAppLovinSdk();
        if (localExtras != null) {
            try {
                // When "user_id" is absent, get returns null and toString throws; the catch
                // swallows that, leaving the SDK user identifier as it was.
                appLovinSdk.setUserIdentifier(localExtras.get("user_id").toString());
            } catch (Throwable e) {
                // the user id is optional
            }
        }
        startLoadAd((Activity) context, appLovinSdk);

    }

    private void startLoadAd(Activity activity, AppLovinSdk appLovinSdk) {
        // An existing wrapper for this ad unit is reused, so another adapter instance with the
        // same id shares its ad and loses its listeners to this call.
        mMaxOfmRewardedAd = MaxOfmRewardedAd.getInstance(mAdUnitId, appLovinSdk, activity);
        mMaxOfmRewardedAd.load(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                mMaxAd = ad;
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadSuccess(MaxOfmAdInfo.from(ad));
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(error.getCode() + "", error.getAdLoadFailureInfo());
                }
            }

            // Display, click and reward callbacks are left empty because the wrapper sends them
            // only to the listener given to show.
            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {


            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {

            }
        });

    }

    @Override
    public boolean isAdReady() {
        return mMaxOfmRewardedAd != null && mMaxOfmRewardedAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (mMaxOfmRewardedAd != null) {
            // The activity and container are unused; the ad appears on the Activity the wrapper
            // was first created with.
            mMaxOfmRewardedAd.show(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                    if (mEventListener != null) {
                        mEventListener.onAdVideoEnd(MaxOfmAdInfo.from(ad));
                    }

                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    if (mEventListener != null) {
                        // Reward is signalled only here, separately from the video end reported at
                        // completion.
                        mEventListener.onAdReward(MaxOfmAdInfo.from(ad));
                    }
                }

                // Load callbacks are never sent to this listener, since the wrapper routes them to
                // the load listener.
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // For a rewarded ad, onAdDisplayed is reported as the video start, while
                    // onRewardedVideoStarted is left empty.
                    if (mEventListener != null) {
                        mEventListener.onAdVideoStart(MaxOfmAdInfo.from(ad));
                    }

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    if (mEventListener != null) {
                        mEventListener.onAdClose(MaxOfmAdInfo.from(ad));
                    }

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (mEventListener != null) {
                        mEventListener.onAdClick(MaxOfmAdInfo.from(ad));
                    }

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e(TAG, "onAdDisplayFailed: errorCode: " + error.getCode() + ", adLoadFailureInfo: " + error.getAdLoadFailureInfo());
                    if (mEventListener != null) {
                        // A display failure is reported as a video play failure through the event
                        // listener.
                        mEventListener.onAdVideoPlayFail(error.getCode() + "", error.getAdLoadFailureInfo());
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; the wrapper and its MAX ad stay in the static cache and
        // can be reused by a later load for the same ad unit.
        mMaxOfmRewardedAd = null;
    }

    @Override
    public ICacheAdInfo checkAdStatus() {
        return MaxOfmAdInfo.from(mMaxAd);
    }
}
