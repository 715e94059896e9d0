/*
 * Interstitial display callback tied to one activity and placement. A show clears the manager's
 * loaded flag and logs analytics. A close clears showing, preloads the next interstitial and
 * updates per-placement counters. An error clears showing and logs the failure reason.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.torvotia.general.ad.AdSDK;

import java.util.Map;

import common.AdStats;
import common.Analytics;

public class InterstitialEventCallback implements AdEventCallback {
    public final Activity activity;
    public final String placementId;

    public InterstitialEventCallback(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void onShown() {
        InterstitialAdManager.loaded.set(false);
        Analytics.logEvent("adInterShow", Bundle.EMPTY);
    }

    @Override
    public void onClose() {
        InterstitialAdManager.showing.set(false);
        // The reload starts before the counters change; load returns early if an ad is still ready
        // or a load is in flight.
        InterstitialAdManager.load(activity);

        // Count impressions per placement and remember when the last one was shown
        Map<String, Object> stats = AdStats.Holder.config.impressionData;
        // For placement p with a stored count of 2, pImpCapacity becomes 3; a missing entry starts
        // from 0 and becomes 1.
        int count = 0;
        if (CounterLookup.getKeyedValue(new StringBuilder(), placementId, "ImpCapacity", stats) != null)
             count = (Integer) CounterLookup.getKeyedValue(new StringBuilder(), placementId, "ImpCapacity", stats);
        
        count++;
        stats.put(placementId + "ImpCapacity", count);
        stats.put(placementId + "ShowMillis", System.currentTimeMillis());
        // The SDK is told the interstitial finished only after both counters are written.
        AdSDK.AfterPlayInterstitial(placementId);
    }

    @Override
    public void onRewarded() {
    }

    @Override
    public void onError(String error) {
        InterstitialAdManager.showing.set(false);
        Bundle params = new Bundle();
        params.putString("failureReason", error);
        Analytics.logEvent("adInterShowFailed", params);
    }
}
