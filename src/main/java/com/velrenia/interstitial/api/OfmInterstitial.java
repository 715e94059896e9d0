/*
 * Wraps one interstitial placement: a placement id and an AdLoader created with ad type code "3",
 * which CommonUtil.getAdTypeName maps to "Interstitial". load hands the request to the loader and
 * relays its success or failure to the registered OfmInterstitialListener. show takes an adapter
 * from AdCacheManager for the same placement id, records tracking and event data, and asks the
 * adapter to display the ad. Display callbacks reach the listener through an AdEventForwarder
 * built from the adapter and the cached wrapper's config. The listener field is read only when
 * each callback fires, so it can be set or replaced after load or show has started.
 */
package com.velrenia.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrenia.core.adapter.AdapterWrapper;
import com.velrenia.core.ad.AdPlacement;
import com.velrenia.core.load.AdCacheManager;
import com.velrenia.core.load.AdConstants;
import com.velrenia.core.load.AdEventForwarder;
import com.velrenia.core.load.AdListener;
import com.velrenia.core.load.AdLoadCallback;
import com.velrenia.core.load.AdLoader;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.core.report.EventReporter;
import com.velrenia.core.stats.TrackingStatsFiller;
import com.velrenia.core.util.AdLogger;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.OfmAdStatusInfo;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

/**
 * OfmInterstitial is a class for display interstitial ad.
 */
public class OfmInterstitial extends AdPlacement {

    public Context mContext;
    /**
     * Every callback checks this for null at the moment it fires, so while it is unset, load and
     * display results are dropped without error.
     */
    public OfmInterstitialListener mListener;
    public AdLoader mAdLoader;

    /**
     * The constructor of OfmInterstitial
     * @param context the context of current activity
     * @param placementId placementId media side set
     */
    public OfmInterstitial(Context context, String placementId) {
        this.mContext = context;
        this.mPlacementId = placementId;
        mAdLoader = new AdLoader(placementId, "3");
    }

    /**
     * Reports not ready with no details when the SDK has no context, app id or app key, which
     * covers calls made before the SDK is set up; otherwise readiness follows the loader's cached
     * ad.
     */
    public OfmAdStatusInfo checkAdStatus() {

        if (null == OfmSdk.getInstance().getContext() ||
                TextUtils.isEmpty(OfmSdk.getInstance().getAppId()) ||
                TextUtils.isEmpty(OfmSdk.getInstance().getAppKey())
        ) {
           return new OfmAdStatusInfo(false, null);
        }

        AdapterWrapper cachedAdapter = mAdLoader.getCachedAd();
        if (cachedAdapter != null) {
           // The second value is whatever the cached adapter's own innerCheckAdStatus returns.
           return new OfmAdStatusInfo(true, cachedAdapter.getAdapter().innerCheckAdStatus());
        }
        return new OfmAdStatusInfo(false, null);
    }

    /**
     * Return true when loaded ad is ready to be showed for interstitial ad. Otherwise, return false.
     *
     * @return loaded ads is ready or not.
     */
    @Override
    public boolean isAdReady() {
        // Readiness is decided by AdPlacement; this override only adds a log event carrying the
        // result as "true" or "false".
        boolean isAdReady = super.isAdReady();

        AdLogger.logEvent(mPlacementId, AdConstants.EventCode.EVENT_INTER, AdConstants.EventCode.EVENT_ISREADY, String.valueOf(isAdReady), "");
        return isAdReady;
    }

    /**
     * Request for interstitial ad.
     *
     * @param localParams local params for the request.
     */
    public void load(final Map<String, Object> localParams) {
        AdLogger.logEvent(mPlacementId, AdConstants.EventCode.EVENT_INTER, AdConstants.EventCode.EVENT_LOAD, AdConstants.EventCode.EVENT_START, "");

        // localParams goes to the loader unchanged, together with the context given to the
        // constructor.
        mAdLoader.load(mContext, localParams, new AdLoadCallback() {
            @Override
            public final void onAdLoadSuccess(final IFilledAdInfo filledAdInfo) {
                if (null != mListener) {
                    mListener.onInterstitialAdLoaded(filledAdInfo);
                }
            }

            @Override
            public final void onAdLoadFail(final OfmAdError ofmAdError) {
                if (null != mListener) {
                    mListener.onInterstitialAdLoadFail(ofmAdError);
                }
            }
        });
    }

    /**
     * Set the listener of OfmInterstitial
     * @param listener OfmInterstitialListener.
     */
    public void setAdListener(OfmInterstitialListener listener) {
        this.mListener = listener;
    }

    /**
     * Pass the config map to the ad loader.
     *
     * @param configMap the config map.
     */
    public void setConfigMap(final Map<String, Object> configMap) {
        // The map is stored as the loader's extras, so it can only affect loads started after this
        // call.
        mAdLoader.setExtras(configMap);
    }

    /**
     * Show the cached ads to user.
     *
     * @param activity current activity.
     */
    public void show(Activity activity) {
        AdLogger.logEvent(mPlacementId, AdConstants.EventCode.EVENT_INTER, AdConstants.EventCode.EVENT_SHOW, AdConstants.EventCode.EVENT_START, "");
        // The ad comes from the shared AdCacheManager keyed by placement id, not from mAdLoader;
        // if nothing is cached, the method ends after the start log and the listener gets no
        // callback.
        AdapterWrapper adWrapper = AdCacheManager.getInstance().getAd(mPlacementId);
        if (null != adWrapper) {
            OfmBaseFormatAdapter adapter = adWrapper.getAdapter();
            // Fills the adapter's tracking info before the report and the cache log below, which
            // both take the same tracking object from the adapter.
            TrackingStatsFiller.fillTrackingStats(activity.getApplicationContext(), adapter.getOfmAdTrackingInfo());
            EventReporter.getInstance(activity.getApplicationContext()).reportEventWithInfo(13, adapter.getOfmAdTrackingInfo());
            AdCacheManager.getInstance().logEvent(activity.getApplicationContext(), adWrapper, "3", mPlacementId);
            // innerShow gets null as its second argument; each event the adapter raises passes
            // through AdEventForwarder to the anonymous AdListener, which maps it to the matching
            // interstitial callback.
            adapter.innerShow(activity, null, new AdEventForwarder(adapter, adWrapper.getConfig(), new AdListener() {
                @Override
                public final void onAdShow(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onInterstitialAdShow(adInfo);
                    }
                }

                @Override
                public final void onAdClick(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onInterstitialAdClicked(adInfo);
                    }
                }

                @Override
                public final void onAdClose(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onInterstitialAdClose(adInfo);
                    }
                }

                @Override
                public final void onAdVideoStart(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onInterstitialAdVideoStart(adInfo);
                    }
                }

                @Override
                public final void onAdVideoEnd(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onInterstitialAdVideoEnd(adInfo);
                    }
                }

                @Override
                public final void onAdVideoPlayFail(String errorCode, String errorMsg) {
                    if (null != mListener) {
                        // The platform's own error code and message are kept inside an OfmAdError
                        // with the mediation code "-1004", so the listener sees both levels of the
                        // failure.
                        mListener.onInterstitialAdVideoError(new OfmAdError("-1004",
                                "Mediation video play fail, please check platform error.", errorCode, errorMsg));
                    }
                }
            }));
        }
    }
}
