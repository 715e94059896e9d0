/*
 * Loads and shows an interstitial through ATInterstitial for the mediation layer. loadMediationAd
 * checks the placement id, registers userExtras for it and calls startLoadAd, which creates a new
 * ATInterstitial, attaches a listener that turns SDK callbacks into mLoadListener and
 * mEventListener calls, passes networkExtra as local extras and starts the load. show, isAdReady
 * and checkAdStatus act on the current mInterstitialAd and do nothing useful until a load has
 * created it; destroy detaches the listener and drops it.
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
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class TopOnOfmInterstitialAdapter extends OfmBaseFormatAdapter {

    /**
     * Replaced on every load and set to null by destroy; each public method checks it for null
     * first.
     */
    private ATInterstitial mInterstitialAd;
    private String mPlacementId;

    /**
     * Reads mPlacementId, so loadMediationAd must set it before calling this.
     */
    private void startLoadAd(Context context, Map<String, Object> networkLocalMap) {
        mInterstitialAd = new ATInterstitial(context, mPlacementId);
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Load success carries an empty info with only the mediation id because this
                // callback has no ATAdInfo; checkAdStatus gives the cached ad's info once ready.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadSuccess(TopOnOfmAdInfo.get());
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(adError.getCode(), adError.getFullErrorInfo());
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdClick(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdShow(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdClose(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdVideoStart(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdVideoEnd(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // A playback error reaches mEventListener with the SDK's code and full text and no
                // ad info, as this callback has none.
                if (mEventListener != null) {
                    mEventListener.onAdVideoPlayFail(adError.getCode(), adError.getFullErrorInfo());
                }
            }

            // Deeplink and download-confirm callbacks are accepted and not forwarded.
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        // networkExtra goes to the SDK unchanged as local extras; unlike the banner, no size is
        // read from it.
        mInterstitialAd.setLocalExtra(networkLocalMap);
        mInterstitialAd.load();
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
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this Interstitial AD!placementId:" + adTrackingInfo.getPlacementId());
                } else {
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this Interstitial AD!");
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
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    /**
     * When ready, this returns the info of the top cached ad, and otherwise an empty info, also
     * before a load has created the ad or after destroy.
     */
    @Override
    public ICacheAdInfo checkAdStatus() {
        if (isAdReady()) {
            return TopOnOfmAdInfo.from(mInterstitialAd.checkAdStatus().getATTopAdInfo());
        } else {
            return TopOnOfmAdInfo.get();
        }
    }

    @Override
    public void destroy() {
        // Only the listener is detached and the reference dropped; afterwards isAdReady is false
        // and show does nothing until the next load.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
    }

    @Override
    public boolean isAdReady() {
        // Needs both a created ad and the SDK reporting it ready; checkAdStatus relies on this
        // same test.
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }
}
