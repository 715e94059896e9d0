/*
 * Keeps one shared interstitial holder and gates it with three flags. loading blocks overlapping
 * requests, loaded marks a fill, and showing is cleared by InterstitialEventCallback when a
 * display ends or fails. load replaces any stale holder and reports load start, fill and failure
 * to analytics. Each result carries the elapsed time rounded up to whole seconds.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import common.Analytics;

public class InterstitialAdManager {
    public static InterstitialAdHolder holder;
    public static final AtomicBoolean loading = new AtomicBoolean();
    public static final AtomicBoolean showing = new AtomicBoolean();
    public static final AtomicBoolean loaded = new AtomicBoolean();

    public static boolean isReady() {
        return holder != null && holder.isReady() && loaded.get();
    }

    public static void load(final Activity activity) {
        if (isReady()) return;
        // getAndSet claims the loading slot atomically; a concurrent caller returns here without
        // starting a second request.
        if (loading.getAndSet(true)) return;

        if (holder != null) {
            holder.release();
            holder = null;
        }

        final long startMillis = System.currentTimeMillis();
        Analytics.logEvent("adInterLoad", Bundle.EMPTY);

        holder = new InterstitialAdHolder();
        holder.load(activity, "YOUR_INTERSTITIAL_PLACEMENT_ID", new AdLoadCallback() {
            @Override
            public void onLoaded() {
                loading.set(false);
                loaded.set(true);
                Bundle params = new Bundle();
                // For example, 2500 ms elapsed is logged as a load time of 3.
                params.putInt("loadtime", (int) Math.ceil((System.currentTimeMillis() - startMillis) / 1000.0));
                Analytics.logEvent("adInterFill", params);
            }

            @Override
            public void onError(String error) {
                // Clearing loading lets the next load call retry; isReady still needs a ready new
                // holder.
                loading.set(false);
                Bundle params = new Bundle();
                params.putInt("loadtime", (int) Math.ceil((System.currentTimeMillis() - startMillis) / 1000.0));
                Analytics.logEvent("adInterLoadFailed", params);
            }
        });
    }
}
