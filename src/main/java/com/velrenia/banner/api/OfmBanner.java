/*
 * Banner placement of the SDK. The constructor binds an AdLoader to the placement with type code
 * "2", setConfigMap passes extras to that loader, and load runs it. The load result goes to
 * whatever listener is set when the result arrives. show does not depend on a particular load: it
 * takes the cached ad for the placement, removes it, fills and reports its tracking info, and
 * starts the adapter's show. Show, click and close are routed to the given event listener, and a
 * wrapper around the adapter is returned.
 */
package com.velrenia.banner.api;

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
 * OfmBanner loads banner ads; show hands the loaded one over as an OfmBannerAd whose view the app
 * puts on screen.
 */
public class OfmBanner extends AdPlacement {

    public Context mContext;
    public OfmBannerLoadListener mListener;
    /**
     * One loader per placement; each load call reuses it.
     */
    public AdLoader mAdLoader;

    public OfmBanner(Context context, String placementId) {
        this.mContext = context;
        this.mPlacementId = placementId;
        // "2" is the banner ad type code.
        mAdLoader = new AdLoader(placementId, "2");
    }

    public void load(final Map<String, Object> localParams) {
        AdLogger.logEvent(mPlacementId, AdConstants.EventCode.EVENT_BANNER, AdConstants.EventCode.EVENT_LOAD, AdConstants.EventCode.EVENT_START, "");
        mAdLoader.load(mContext, localParams, new AdLoadCallback() {
            @Override
            public final void onAdLoadSuccess(final IFilledAdInfo filledAdInfo) {
                // With no listener set, the load result is dropped.
                if (null != mListener) {
                    mListener.onBannerLoaded(filledAdInfo);
                }
            }

            @Override
            public final void onAdLoadFail(final OfmAdError ofmAdError) {
                if (null != mListener) {
                    mListener.onBannerFailed(ofmAdError);
                }
            }
        });
    }

    public void setAdListener(OfmBannerLoadListener listener) {
        this.mListener = listener;
    }

    public void setConfigMap(final Map<String, Object> configMap) {
        mAdLoader.setExtras(configMap);
    }

    /**
     * Takes the loaded banner out of the cache and hands it over; its events go to listener once
     * its view is on screen. Returns null when no banner is loaded.
     */
    public OfmBannerAd show(Activity activity, final OfmBannerEventListener listener) {
        AdLogger.logEvent(mPlacementId, AdConstants.EventCode.EVENT_BANNER, AdConstants.EventCode.EVENT_SHOW, AdConstants.EventCode.EVENT_START, "");
        AdapterWrapper adWrapper = AdCacheManager.getInstance().getAd(mPlacementId);
        // The show-start event is already logged even when nothing is cached and null is returned.
        if (null == adWrapper) {
            return null;
        }
        // Removing the ad means each loaded banner can be shown once; showing again needs another
        // load.
        AdCacheManager.getInstance().removeAd(mPlacementId, adWrapper);
        OfmBaseFormatAdapter adapter = adWrapper.getAdapter();
        // Tracking stats are filled before the numbered event is reported, so the report carries
        // them.
        TrackingStatsFiller.fillTrackingStats(activity.getApplicationContext(), adapter.getOfmAdTrackingInfo());
        EventReporter.getInstance(activity.getApplicationContext()).reportEventWithInfo(13, adapter.getOfmAdTrackingInfo());
        AdCacheManager.getInstance().logEvent(activity.getApplicationContext(), adWrapper, "2", mPlacementId);
        // The forwarder routes the adapter's events to the listener, and a null listener just
        // drops them.
        adapter.innerShow(activity, null, new AdEventForwarder(adapter, adWrapper.getConfig(), new AdListener() {
            @Override
            public final void onAdShow(final IAdInfo adInfo) {
                if (null != listener) {
                    listener.onBannerShow(adInfo);
                }
            }

            @Override
            public final void onAdClick(final IAdInfo adInfo) {
                if (null != listener) {
                    listener.onBannerClicked(adInfo);
                }
            }

            @Override
            public final void onAdClose(final IAdInfo adInfo) {
                if (null != listener) {
                    listener.onBannerClose(adInfo);
                }
            }
        }));
        // Returned after the show has started; its view comes from the adapter.
        return new OfmBannerAd(adapter);
    }
}
