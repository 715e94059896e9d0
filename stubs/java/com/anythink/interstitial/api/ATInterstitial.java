// Stand-in for the TopOn SDK's ATInterstitial: load() fills one ad (callbacks posted to the main
// looper); show() of a ready ad posts show, video start, video end, close; of none, video error.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRequest;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATInterstitial {
    private final ATAdRequest request;
    private volatile ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        request = new ATAdRequest(placementId, "Interstitial", 5.0);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        request.setLocalExtra(localExtra);
    }

    public void load() {
        request.load(() -> {
            ATInterstitialExListener l = listener;
            if (l != null) l.onInterstitialAdLoaded();
        }, error -> {
            ATInterstitialExListener l = listener;
            if (l != null) l.onInterstitialAdLoadFail(error);
        });
    }

    public boolean isAdReady() {
        return request.checkAdStatus().isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return request.checkAdStatus();
    }

    /**
     * The activity is ignored and nothing is displayed; all four callbacks are posted together,
     * whereas the TopOn SDK shows the ad and reports close when the user dismisses it.
     */
    public void show(Activity activity) {
        final ATAdInfo ad = request.take();
        ATAdRequest.post(() -> {
            ATInterstitialExListener l = listener;
            if (l == null) return;
            if (ad == null) {
                l.onInterstitialAdVideoError(ATAdRequest.notReady());
                return;
            }
            l.onInterstitialAdShow(ad);
            l.onInterstitialAdVideoStart(ad);
            l.onInterstitialAdVideoEnd(ad);
            l.onInterstitialAdClose(ad);
        });
    }
}
