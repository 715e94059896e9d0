/*
 * Loads a MAX banner or MREC for the mediation layer and decides when it counts as shown.
 * loadMediationAd checks for an Activity context and a placement id and reads unit_type.
 * startLoadAd then builds a MaxAdView with the SDK from the init manager, sizes it and loads it.
 * The first successful view is kept as mBannerView and handed out by getBannerView. Auto refresh
 * stays paused until the view is visible, and the first visible moment per loaded ad reports
 * onAdShow; each load result goes to mLoadListener and each click to mEventListener.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class MaxOfmBannerAdapter extends OfmBaseFormatAdapter {
    public static final String TAG = MaxOfmBannerAdapter.class.getSimpleName();

    public MaxAdView mBannerView;
    /**
     * The view of the last load, kept so that destroy reaches it before its first load ends.
     */
    public MaxAdView mLoadingView;
    public String mAdUnitId;
    public String mUnitType;
    public MaxAd mMaxAd;

    /**
     * Reset on every load success, so each loaded ad, including each refresh, reports at most one
     * onAdShow.
     */
    public boolean hasCallbackImpression;

    private void startLoadAd(Context context, AppLovinSdk sdk, Map<String, Object> localExtras) {
        MaxAdView maxAdView;
        // unit_type "1" selects the MREC format; anything else, including no unit_type, gives a
        // standard banner.
        if (TextUtils.equals("1", mUnitType)) {
            maxAdView = new MaxAdView(mAdUnitId, MaxAdFormat.MREC, sdk, (Activity) context);
        } else {
            maxAdView = new MaxAdView(mAdUnitId, sdk, (Activity) context);
        }
        mLoadingView = maxAdView;

        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                hasCallbackImpression = false;

                // First success: this view becomes the kept banner. If it is not yet on screen,
                // refresh pauses until the view is attached and shown, so it does not refresh
                // while hidden.
                if (mBannerView == null) {
                    mBannerView = maxAdView;
                    if (!mBannerView.isShown()) {
                        mBannerView.stopAutoRefresh();
                    }
                    mBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // isShown is checked as well, since an attached view can still be
                            // hidden; only the first attach while shown counts until the next load
                            // resets the flag.
                            if (!hasCallbackImpression && v.isShown()) {
                                hasCallbackImpression = true;
                                mBannerView.startAutoRefresh();

                                if (mEventListener != null) {
                                    mEventListener.onAdShow(MaxOfmAdInfo.from(maxAd));
                                }
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                } else {
                    // A banner is already kept, as on an auto refresh. A visible banner counts as
                    // shown at once; a hidden one pauses refresh and waits for a pre-draw pass in
                    // which it is shown.
                    if (mBannerView.isShown()) {
                        hasCallbackImpression = true;

                        if (mEventListener != null) {
                            mEventListener.onAdShow(MaxOfmAdInfo.from(maxAd));
                        }
                    } else {
                        mBannerView.stopAutoRefresh();
                        mBannerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (!hasCallbackImpression && mBannerView.isShown()) {
                                    hasCallbackImpression = true;
                                    mBannerView.startAutoRefresh();
                                    // Removed once it fires so later frames do no extra work;
                                    // returning true lets every draw go ahead.
                                    mBannerView.getViewTreeObserver().removeOnPreDrawListener(this);

                                    if (mEventListener != null) {
                                        mEventListener.onAdShow(MaxOfmAdInfo.from(maxAd));
                                    }
                                }
                                return true;
                            }
                        });
                    }
                }

                // Stored so that checkAdStatus can report the latest ad.
                mMaxAd = maxAd;
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadSuccess(MaxOfmAdInfo.from(maxAd));
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                // Destroys the view used for this load, unless it is the kept banner whose refresh
                // failed.
                if (maxAdView != mBannerView) {
                    maxAdView.destroy();
                }

                if (mLoadListener != null) {
                    // The numeric error code is turned into text, and the message is MAX's load
                    // failure info.
                    mLoadListener.onAdLoadFail(maxError.getCode() + "", maxError.getAdLoadFailureInfo());
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (mEventListener != null) {
                    mEventListener.onAdClick(MaxOfmAdInfo.from(maxAd));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.e(TAG, "onAdDisplayFailed: errorCode: " + maxError.getCode() + ", adLoadFailureInfo: " + maxError.getAdLoadFailureInfo());
            }
        });

        // Sizes are in pixels, with 0 meaning not given. MREC is fixed at 300x250 dp; otherwise
        // key_width and key_height are read from localExtras, and a missing key or a non-numeric
        // value leaves 0.
        int width = 0;
        int height = 0;
        if (TextUtils.equals("1", mUnitType)) {
            width = AppLovinSdkUtils.dpToPx(context, 300);
            height = AppLovinSdkUtils.dpToPx(context, 250);
        } else {
            try {
                width = Integer.parseInt(localExtras.get("key_width").toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                height = Integer.parseInt(localExtras.get("key_height").toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Adaptive banners take their height from MAX's adaptive size for this Activity, and
            // their width is -1, which FrameLayout.LayoutParams reads as MATCH_PARENT. A
            // non-boolean flag throws and is ignored.
            if (localExtras.containsKey(MaxOfmConst.IS_ADAPTIVE)) {
                try {
                    boolean isAdaptive = (boolean) localExtras.get(MaxOfmConst.IS_ADAPTIVE);
                    if (isAdaptive) {
                        try {
                            height = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.BANNER.getAdaptiveSize((Activity) context).getHeight());
                            maxAdView.setExtraParameter("adaptive_banner", "true");
                        } catch (Throwable e) {
                        }

                        width = -1;
                    }
                } catch (Throwable e) {
                }
            }
        }

        // Neither size given: full width and the standard banner height
        if (width == 0 && height == 0) {
            width = -1;
            // The height is 90 dp on tablets and 50 dp otherwise, converted to pixels. A single
            // given size skips this: for example, key_width 320 alone keeps width 320 and height
            // 0.
            height = AppLovinSdkUtils.dpToPx(context, AppLovinSdkUtils.isTablet(context) ? 90 : 50);
        }

        Log.i(TAG, mAdUnitId + ", width: " + width + ", height: " + height);
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        maxAdView.loadAd();
    }

    @Override
    public ICacheAdInfo checkAdStatus() {
        // A null mMaxAd, before any success, gives an unfilled info.
        return MaxOfmAdInfo.from(mMaxAd);
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public boolean isAdReady() {
        // True once a first load has succeeded, until destroy.
        return mBannerView != null;
    }

    @Override
    public void destroy() {
        // The listener is removed first so no callbacks reach this adapter after destroy. A view
        // still on its first load goes too, so its success cannot bring mBannerView back.
        if (mLoadingView != null && mLoadingView != mBannerView) {
            mLoadingView.setListener(null);
            mLoadingView.destroy();
        }
        mLoadingView = null;
        if (mBannerView != null) {
            mBannerView.setListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    @Override
    public void loadMediationAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> notificationExtras) {
        // MaxAdView needs an Activity, and startLoadAd casts the context to one.
        if (!(context instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFail("", "Max: context must be activity");
            }
            return;
        }

        // Set from the "plid" server extra by innerLoadAd.
        mAdUnitId = getMediationPlacementId();
        if (TextUtils.isEmpty(mAdUnitId)) {
            if (mLoadListener != null) {
                AdTrackingInfo trackingInfo = getOfmAdTrackingInfo();
                if (trackingInfo != null) {
                    mLoadListener.onAdLoadFail("", "Max:not set placement in this Banner AD!" + "placementId:" + trackingInfo.getPlacementId());
                } else {
                    mLoadListener.onAdLoadFail("", "Max:not set placement in this Banner AD!");
                }
            }

            return;
        }

        try {
            // A present but null unit_type throws on toString; that is swallowed and leaves the
            // previous type.
            if (serverExtras.containsKey("unit_type")) {
                mUnitType = serverExtras.get("unit_type").toString();
            }
        } catch (Throwable e) {
        }

        // The SDK handle is set only once the init manager's SDK start completes, and it is null
        // before that.
        MaxOfmInitManager initManager = (MaxOfmInitManager) getInitManager();
        startLoadAd(context, initManager.getAppLovinSdk(), localExtras);
    }

}
