/*
 * Banner display callback that reports banner shows and show failures to analytics. On close it
 * has BannerAdManager release the banner and reload it when an activity is current.
 */
package app.ads;

import android.os.Bundle;

import common.Analytics;

public class AnalyticsAdCallback implements AdEventCallback {
    @Override
    public void onShown() {
        // Clearing the manager's flag makes BannerAdManager.isReady false once a banner has been
        // shown, so the next load call requests a fresh one.
        BannerAdManager.loaded.set(false);
        Analytics.logEvent("adBannerShow", Bundle.EMPTY);
    }

    @Override
    public void onClose() {
        BannerAdManager.release();
    }

    @Override
    public void onError(String error) {
        Bundle params = new Bundle();
        params.putString("failureReason", error);
        Analytics.logEvent("adBannerShowFailed", params);
    }

    @Override
    public void onRewarded() {
    }
}
