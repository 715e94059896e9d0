/*
 * Wraps one rewarded-video placement. load passes the local parameters to an AdLoader built for
 * the placement and relays its success or failure to the listener. show takes the adapter cached
 * for the same placement id from AdCacheManager, fills and reports its tracking info, and plays
 * it, forwarding playback events to that listener. mListener is read each time a callback fires,
 * so a listener set or replaced after load or show still receives later events, and a null
 * listener turns every callback into a no-op.
 */
package com.velrenia.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.velrenia.core.adapter.AdapterWrapper;
import com.velrenia.core.ad.AdPlacement;
import com.velrenia.core.load.AdCacheManager;
import com.velrenia.core.load.AdConstants;
import com.velrenia.core.load.AdEventForwarder;
import com.velrenia.core.load.AdListener;
import com.velrenia.core.load.AdLoadCallback;
import com.velrenia.core.load.AdLoader;
import com.velrenia.core.report.EventReporter;
import com.velrenia.core.stats.TrackingStatsFiller;
import com.velrenia.core.util.AdLogger;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

/**
 * OfmRewardVideo loads and shows rewarded video ads, as OfmInterstitial does for interstitials.
 */
public class OfmRewardVideo extends AdPlacement {

    public Context mContext;
    public OfmRewardVideoListener mListener;
    public AdLoader mAdLoader;

    /**
     * mPlacementId is inherited from AdPlacement; show later uses it as the cache key, so the
     * loader and the cache lookup share the same id.
     */
    public OfmRewardVideo(Context context, String placementId) {
        this.mContext = context;
        this.mPlacementId = placementId;
        // "1" is the rewarded video ad type code.
        mAdLoader = new AdLoader(placementId, "1");
    }

    /**
     * The result comes unchanged from AdPlacement; this override only logs it as "true" or
     * "false".
     */
    @Override
    public boolean isAdReady() {
        boolean isAdReady = super.isAdReady();
        AdLogger.logEvent(mPlacementId, AdConstants.EventCode.EVENT_REWARD, AdConstants.EventCode.EVENT_ISREADY, String.valueOf(isAdReady), "");
        return isAdReady;
    }

    /**
     * Logs the load start, then delegates. The outcome arrives only through the callback below.
     */
    public void load(final Map<String, Object> localParams) {
        AdLogger.logEvent(mPlacementId, AdConstants.EventCode.EVENT_REWARD, AdConstants.EventCode.EVENT_LOAD, AdConstants.EventCode.EVENT_START, "");
        mAdLoader.load(mContext, localParams, new AdLoadCallback() {
            @Override
            public final void onAdLoadSuccess(final IFilledAdInfo filledAdInfo) {
                // If no listener is set, the load result is dropped and nothing else keeps it.
                if (null != mListener) {
                    mListener.onRewardedVideoAdLoaded(filledAdInfo);
                }
            }

            @Override
            public final void onAdLoadFail(final OfmAdError ofmAdError) {
                if (null != mListener) {
                    mListener.onRewardedVideoAdFailed(ofmAdError);
                }
            }
        });
    }

    public void setAdListener(OfmRewardVideoListener listener) {
        this.mListener = listener;
    }

    public void setConfigMap(final Map<String, Object> configMap) {
        mAdLoader.setExtras(configMap);
    }

    /**
     * Shows the cached ad; with none cached nothing happens.
     */
    public void show(Activity activity) {
        // Logged even when nothing is cached and the show does nothing.
        AdLogger.logEvent(mPlacementId, AdConstants.EventCode.EVENT_REWARD, AdConstants.EventCode.EVENT_SHOW, AdConstants.EventCode.EVENT_START, "");
        // Null when nothing is cached for this placement. In that case no listener callback fires,
        // not even a play failure.
        AdapterWrapper adWrapper = AdCacheManager.getInstance().getAd(mPlacementId);
        if (null != adWrapper) {
            OfmBaseFormatAdapter adapter = adWrapper.getAdapter();
            // The tracking info is filled before the report that follows, so the event sent with
            // code 13 carries the filled stats.
            TrackingStatsFiller.fillTrackingStats(activity.getApplicationContext(), adapter.getOfmAdTrackingInfo());
            EventReporter.getInstance(activity.getApplicationContext()).reportEventWithInfo(13, adapter.getOfmAdTrackingInfo());
            // Passes the same type code "1" that the constructor gave the loader.
            AdCacheManager.getInstance().logEvent(activity.getApplicationContext(), adWrapper, "1", mPlacementId);
            // The listener is wrapped in an AdEventForwarder with the adapter and the cached
            // config, and playback events reach mListener only through that forwarder.
            adapter.innerShow(activity, null, new AdEventForwarder(adapter, adWrapper.getConfig(), new AdListener() {
                @Override
                public final void onAdVideoStart(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onRewardedVideoAdPlayStart(adInfo);
                    }
                }

                @Override
                public final void onAdClick(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onRewardedVideoAdPlayClicked(adInfo);
                    }
                }

                @Override
                public final void onAdReward(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onReward(adInfo);
                    }
                }

                @Override
                public final void onAdClose(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onRewardedVideoAdClosed(adInfo);
                    }
                }

                @Override
                public final void onAdVideoEnd(final IAdInfo adInfo) {
                    if (null != mListener) {
                        mListener.onRewardedVideoAdPlayEnd(adInfo);
                    }
                }

                @Override
                public final void onAdVideoPlayFail(String errorCode, String errorMsg) {
                    if (null != mListener) {
                        // The platform's own code and message become the inner fields of a
                        // mediation error with code "-1004", so the listener sees both layers.
                        mListener.onRewardedVideoAdPlayFailed(new OfmAdError("-1004",
                                "Mediation video play fail, please check platform error.", errorCode, errorMsg));
                    }
                }
            }));
        }
    }
}
