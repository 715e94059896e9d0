// Stand-in for the AppLovin SDK's MaxAdView: a banner/MREC view. loadAd fills it (callbacks posted
// to the main looper); a filled view attached to a window counts one impression (onAdDisplayed);
// while auto-refresh is on and it is attached, it reloads every 30 s; a click reports onAdClicked.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30_000;

    private final String mAdUnitId;
    private final MaxAdFormat mFormat;
    private final AppLovinSdk mSdk;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mExtraParameters = new HashMap<>();
    private final Runnable mRefresh = this::loadAd;
    private MaxAdViewAdListener mListener;
    private MaxAd mAd;
    private boolean mDisplayed;
    private boolean mAutoRefresh = true;
    private boolean mDestroyed;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, sdk, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, AppLovinSdk sdk, Activity activity) {
        super(activity);
        mAdUnitId = adUnitId;
        mFormat = format;
        mSdk = sdk;
        setOnClickListener(v -> {
            if (mAd != null && mListener != null) {
                mListener.onAdClicked(mAd);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    /**
     * This is stored but never read, so keys that change the AppLovin SDK's behaviour, such as
     * adaptive_banner, have no effect in this stub.
     */
    public void setExtraParameter(String key, String value) {
        mExtraParameters.put(key, value);
    }

    /**
     * Fails with -1 before the SDK has initialized and -2 for an empty ad unit id.
     */
    public void loadAd() {
        if (mDestroyed) {
            return;
        }
        final MaxError error = mSdk == null || mSdk.getConfiguration() == null ? new MaxError(-1, "AppLovin SDK is not initialized")
                : TextUtils.isEmpty(mAdUnitId) ? new MaxError(-2, "Invalid ad unit id") : null;
        mHandler.post(() -> {
            if (error != null) {
                if (mListener != null) {
                    mListener.onAdLoadFailed(mAdUnitId, error);
                }
                return;
            }
            // This fills from no network and gives a random creative id each time, unlike the
            // AppLovin SDK, which requests ads from its networks.
            mAd = new MaxAd(mAdUnitId, mFormat);
            mDisplayed = false;
            if (mListener != null) {
                mListener.onAdLoaded(mAd);
            }
            if (isAttachedToWindow()) {
                reportImpression();
                scheduleRefresh();
            }
        });
    }

    public void startAutoRefresh() {
        mAutoRefresh = true;
        scheduleRefresh();
    }

    public void stopAutoRefresh() {
        mAutoRefresh = false;
        mHandler.removeCallbacks(mRefresh);
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
        mAd = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
        scheduleRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mRefresh);
    }

    private void reportImpression() {
        if (mAd == null || mDisplayed) {
            return;
        }
        mDisplayed = true;
        final MaxAd ad = mAd;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onAdDisplayed(ad);
            }
        });
    }

    private void scheduleRefresh() {
        mHandler.removeCallbacks(mRefresh);
        if (mAutoRefresh && !mDestroyed && mAd != null && isAttachedToWindow()) {
            mHandler.postDelayed(mRefresh, REFRESH_MILLIS);
        }
    }
}
