/*
 * Owns one native ad request and its ad view. load waits until AdConfig is enabled, retrying once
 * per second through RetryPoster, and rejects an empty placement id. It then creates the native
 * loader with a listener that sets loaded on success and reports failures with the SDK's full
 * error text. release drops the loader and destroys the view. This holder has no isReady, so
 * NativeAdManager checks its fields directly.
 */
package app.ads;

import android.app.Activity;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;

import java.util.concurrent.atomic.AtomicBoolean;

import common.AdLog;
import common.MainHandler;
import config.AdConfig;
import retry.RetryPoster;

public class NativeAdHolder {
    public ATNative nativeAd;
    public ATNativeAdView adView;
    public final AtomicBoolean loaded = new AtomicBoolean();

    public void release() {
        if (nativeAd != null) {
            nativeAd = null;
        }
        if (adView != null) {
            adView.destory();
            adView = null;
        }
    }

    public void load(final Activity activity, String placementId, final AdLoadCallback callback) {
        // Ad SDK not ready yet: try again in a second
        if (!AdConfig.isEnabled()) {
            MainHandler.handler.postDelayed(new RetryPoster(this, activity, placementId, callback), 1000L);
            return;
        }

        if (placementId.isEmpty()) {
            if (callback != null) callback.onError("PlacementId is Empty!");
            return;
        }

        // The listener is passed to the constructor, so it is in place before makeAdRequest starts
        // the request.
        nativeAd = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                AdLog.info("NativeAd onNativeAdLoaded");
                loaded.set(true);
                if (callback != null) callback.onLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                AdLog.error(new StringBuilder("NativeAd onNativeAdLoadFail: ").append(error.getFullErrorInfo())
                        .toString());
                if (callback != null) callback.onError(error.getFullErrorInfo());
            }
        });
        
        // The view is created on each load before the request, so release has a view to destroy
        // even if the request fails.
        adView = new ATNativeAdView(activity);
        nativeAd.makeAdRequest();
    }
}
