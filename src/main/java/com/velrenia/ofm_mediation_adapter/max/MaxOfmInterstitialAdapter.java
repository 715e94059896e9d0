/*
 * Loads and shows an AppLovin MAX interstitial for the mediation framework, turning MAX callbacks
 * into calls on the framework's load and event listeners. loadMediationAd checks the context and
 * the ad unit id. It then hands off to startLoadAd, which builds a MaxInterstitialAd bound to the
 * Activity, attaches a listener and starts loading. The loaded MaxAd is kept so checkAdStatus can
 * report it. isAdReady, show and destroy all act on the same mMaxInterstitialAd, so none of them
 * has any effect until loadMediationAd has run.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class MaxOfmInterstitialAdapter extends OfmBaseFormatAdapter {
    public static final String TAG = "MaxOfmInterstitialAdapter";
    public MaxInterstitialAd mMaxInterstitialAd;
    /**
     * Set only in onAdLoaded, so it stays null until the first successful load; checkAdStatus
     * reads it.
     */
    public MaxAd mMaxAd;
    public String mAdUnitId;

    @Override
    public void loadMediationAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> notificationExtras) {
        // MaxInterstitialAd is built with an Activity, so a plain application Context fails right
        // away with an empty error code.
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
                // The early return keeps onAdLoadFail from firing twice; when tracking info
                // exists, the message names the framework placement id.
                if (trackingInfo != null) {
                    mLoadListener.onAdLoadFail("", "Max:not set placement in this Interstitial AD!placementId:" + trackingInfo.getPlacementId());
                    return;
                }
                mLoadListener.onAdLoadFail("", "Max:not set placement in this Interstitial AD!");
            }
            return;
        }
        // The cast assumes this adapter's init manager is a MaxOfmInitManager, which supplies the
        // AppLovinSdk instance used to build the ad.
        final MaxOfmInitManager initManager = ((MaxOfmInitManager) getInitManager());
        final AppLovinSdk appLovinSdk = initManager.getAppLovinSdk();
        startLoadAd((Activity) context, appLovinSdk);

    }

    private void startLoadAd(final Activity activity, final AppLovinSdk appLovinSdk) {
        // A new MaxInterstitialAd is created on each load and replaces the field, so later
        // isAdReady and show calls use the most recent one.
        mMaxInterstitialAd = new MaxInterstitialAd(mAdUnitId, appLovinSdk, activity);
        mMaxInterstitialAd.setListener(new MaxAdListener() {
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
                    // The numeric MAX error code is turned into the string the framework expects,
                    // e.g. code -1 becomes "-1".
                    mLoadListener.onAdLoadFail(error.getCode() + "", error.getAdLoadFailureInfo());
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (mEventListener != null) {
                    mEventListener.onAdShow(MaxOfmAdInfo.from(ad));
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
                    // A display failure after a successful load is reported as a video play
                    // failure, not as a load failure.
                    mEventListener.onAdVideoPlayFail(error.getCode() + "", error.getAdLoadFailureInfo());
                }
            }
        });

        // Results arrive asynchronously through the listener set above, so this method returns
        // before the ad is loaded.
        mMaxInterstitialAd.loadAd();

    }

    @Override
    public boolean isAdReady() {
        return mMaxInterstitialAd != null
                && mMaxInterstitialAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (mMaxInterstitialAd != null) {
            mMaxInterstitialAd.showAd();
        }
    }

    @Override
    public void destroy() {
        if (mMaxInterstitialAd != null) {
            mMaxInterstitialAd.destroy();
            // Clearing the field makes isAdReady false and show a no-op until a new load.
            mMaxInterstitialAd = null;
        }
    }

    @Override
    public ICacheAdInfo checkAdStatus() {
        return MaxOfmAdInfo.from(mMaxAd);
    }
}
