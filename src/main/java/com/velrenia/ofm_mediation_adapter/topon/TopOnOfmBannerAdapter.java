/*
 * Loads and serves a banner through ATBannerView for the mediation layer. loadMediationAd checks
 * the placement id, builds a TopOnConfig with the screen width and WRAP_CONTENT as default size,
 * registers userExtras for the placement and calls startLoadAd, which creates the view, attaches a
 * listener and starts the load. The listener turns SDK callbacks into mLoadListener and
 * mEventListener calls and keeps the info of each show or auto refresh in mOfmAdInfo, which
 * checkAdStatus prefers. The host takes the view from getBannerView and calls destroy to drop it.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.velrenia.core.api.adinfo.IBaseAdInfo;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class TopOnOfmBannerAdapter extends OfmBaseFormatAdapter {
    private static final String TAG = "TopOnOfmBannerAdapter";
    /**
     * Created anew on each load and set to null by destroy; getBannerView and isAdReady read it.
     */
    private ATBannerView mBannerView;
    private String mPlacementId;
    private TopOnConfig mTopOnConfig;
    /**
     * Info from the latest show or auto refresh; null until the first of these.
     */
    private IBaseAdInfo mOfmAdInfo;


    /**
     * Reads mPlacementId and mTopOnConfig, so loadMediationAd must set both before calling this.
     */
    private void startLoadAd(Context context, Map<String, Object> networkLocalMap) {
        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(mPlacementId);

        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                // An auto refresh puts a new ad in the same view, so it is reported as a fresh
                // show and replaces the stored info.
                mOfmAdInfo = TopOnOfmAdInfo.from(atAdInfo);
                if (mEventListener != null) {
                    mEventListener.onAdShow(mOfmAdInfo);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // A failed refresh is only logged; no listener is told.
                Log.e(TAG, "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerLoaded() {
                // Load success carries an empty info with only the mediation id, since this
                // callback has no ATAdInfo; checkAdStatus can read the real one from the view.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadSuccess(TopOnOfmAdInfo.get());
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(adError.getCode(), adError.getFullErrorInfo());
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdClick(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                mOfmAdInfo = TopOnOfmAdInfo.from(atAdInfo);
                if (mEventListener != null) {
                    mEventListener.onAdShow(mOfmAdInfo);
                }

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdClose(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        // The size comes from parseLocalData, e.g. a 1080-pixel-wide screen with no key_width or
        // key_height gives 1080 by WRAP_CONTENT.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(mTopOnConfig.mWidth, mTopOnConfig.mHeight));
        // The same networkExtra map that supplied the size is handed to the SDK as local extras.
        mBannerView.setLocalExtra(networkLocalMap);
        mBannerView.loadAd();

    }



    /**
     * Info from the last show or refresh wins. Before any show, the view is asked; with no view,
     * the info is empty.
     */
    @Override
    public ICacheAdInfo checkAdStatus() {
        if (mOfmAdInfo != null) {
            return (ICacheAdInfo) mOfmAdInfo;
        }

        if (mBannerView != null && mBannerView.checkAdStatus().isReady()) {
            return TopOnOfmAdInfo.from(mBannerView.checkAdStatus().getATTopAdInfo());
        } else {
            return TopOnOfmAdInfo.get();
        }
    }

    @Override
    public void destroy() {
        if (mBannerView != null) {
            // The listener is detached before the view is destroyed; nulling the field then makes
            // isAdReady false and getBannerView return null.
            mBannerView.setBannerAdListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public boolean isAdReady() {
        // True as soon as a view exists, before its load has finished; the SDK's own readiness is
        // consulted only in checkAdStatus.
        return mBannerView != null;
    }

    @Override
    public void loadMediationAd(Context context, Map<String, Object> serverExtra, Map<String, Object> networkExtra, Map<String, Object> userExtras) {
        String placementId = getMediationPlacementId();

        // Without a placement id nothing is created and the failure goes to mLoadListener with an
        // empty code, naming the tracking placement id when tracking info exists.
        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {
                AdTrackingInfo adTrackingInfo = getOfmAdTrackingInfo();
                if (adTrackingInfo != null) {
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this Banner AD!placementId:" + adTrackingInfo.getPlacementId());
                } else {
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this Banner AD!");
                }
            }
            return;
        }

        mPlacementId = placementId;

        mTopOnConfig = new TopOnConfig();
        // Default width is the full screen width in pixels and default height is WRAP_CONTENT
        // (-2); parseLocalData replaces either only with a positive value from networkExtra.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTopOnConfig.parseLocalData(networkExtra, width, height);

        ATSDK.initPlacementCustomMap(mPlacementId, userExtras);

        startLoadAd(context, networkExtra);
    }

}
