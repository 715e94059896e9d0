/*
 * Loads and shows a rewarded video through ATRewardVideoAd for the mediation layer.
 * loadMediationAd checks the placement id, registers userExtras for it and calls startLoadAd,
 * which creates a new ATRewardVideoAd, attaches a listener, passes networkExtra as local extras
 * and starts the load. The listener forwards load results to mLoadListener and play, click, close
 * and reward events to mEventListener, while replay, deeplink and download-confirm callbacks are
 * accepted and dropped. show, isAdReady and checkAdStatus act on the current mRewardVideoAd, and
 * destroy detaches the listener and drops it.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class TopOnOfmRewardedVideoAdapter extends OfmBaseFormatAdapter {

    /**
     * Replaced on every load and set to null by destroy; each public method checks it for null
     * first.
     */
    private ATRewardVideoAd mRewardVideoAd;
    private String mPlacementId;


    /**
     * Reads mPlacementId, so loadMediationAd must set it before calling this.
     */
    private void startLoadAd(Context context, Map<String, Object> networkLocalMap) {
        mRewardVideoAd = new ATRewardVideoAd(context, mPlacementId);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Load success carries an empty info with only the mediation id because this
                // callback has no ATAdInfo; checkAdStatus gives the cached ad's info once ready.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadSuccess(TopOnOfmAdInfo.get());
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(adError.getCode(), adError.getFullErrorInfo());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdVideoStart(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdVideoEnd(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // Play failure passes only the SDK's code and full text; the ATAdInfo given here
                // is not forwarded.
                if (mEventListener != null) {
                    mEventListener.onAdVideoPlayFail(adError.getCode(), adError.getFullErrorInfo());
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdClose(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdClick(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // A granted reward is forwarded as onAdReward with the info of the ad that earned
                // it.
                if (mEventListener != null) {
                    mEventListener.onAdReward(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            // Callbacks for a second play of the same ad stay empty, so a replay produces no show,
            // click or reward events upstream.
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        // networkExtra goes to the SDK unchanged as local extras; no size or other value is read
        // from it here.
        mRewardVideoAd.setLocalExtra(networkLocalMap);
        mRewardVideoAd.load();
    }


    @Override
    public void loadMediationAd(Context context, Map<String, Object> serverExtra, Map<String, Object> networkExtra, Map<String, Object> userExtras) {
        String placementId = getMediationPlacementId();

        // An empty placement id stops the load before any SDK object exists, reporting an empty
        // code and, when tracking info is present, its placement id in the message.
        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {

                AdTrackingInfo adTrackingInfo = getOfmAdTrackingInfo();
                if (adTrackingInfo != null) {
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this RewardedVideo AD!placementId:" + adTrackingInfo.getPlacementId());
                } else {
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this RewardedVideo AD!");
                }
            }
            return;
        }
        mPlacementId = placementId;

        // userExtras are registered for the placement before the ad object is created and loaded.
        ATSDK.initPlacementCustomMap(mPlacementId, userExtras);

        startLoadAd(context, networkExtra);
    }

    @Override
    public void show(Activity activity, ViewGroup showContainer) {
        // showContainer is not used; only the Activity is passed to the SDK. Nothing happens if no
        // load has run or destroy was called.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(activity);
        }
    }

    /**
     * When ready, this returns the info of the top cached ad, and otherwise an empty info, also
     * before a load has created the ad or after destroy.
     */
    @Override
    public ICacheAdInfo checkAdStatus() {
        if (isAdReady()) {
            return TopOnOfmAdInfo.from(mRewardVideoAd.checkAdStatus().getATTopAdInfo());
        } else {
            return TopOnOfmAdInfo.get();
        }
    }

    @Override
    public void destroy() {
        // Only the listener is detached and the reference dropped; afterwards isAdReady is false
        // and show does nothing until the next load.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setAdListener(null);
            mRewardVideoAd = null;
        }
    }

    @Override
    public boolean isAdReady() {
        // Needs both a created ad and the SDK reporting it ready; checkAdStatus relies on this
        // same test.
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }
}
