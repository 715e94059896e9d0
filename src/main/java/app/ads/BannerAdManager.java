/*
 * Keeps one shared banner holder for the whole app and gates loading with two flags. loading
 * blocks overlapping requests, and loaded marks a finished fill; isReady needs both loaded and the
 * holder's own readiness. load discards any stale holder, logs a load event, and on fill logs the
 * load time in whole seconds. release tears down the current banner and starts a new load on the
 * current activity, which is how a closed banner gets replaced.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import common.Analytics;
import common.AppContext;
import lifecycle.ActivityTracker;

public class BannerAdManager {
    @SuppressLint("StaticFieldLeak")
    public static BannerAdHolder bannerHolder;
    public static final AtomicBoolean loading = new AtomicBoolean();
    public static final AtomicBoolean loaded = new AtomicBoolean();
    @SuppressLint("StaticFieldLeak")
    public static final FrameLayout container = new FrameLayout(AppContext.context);

    public static void release() {
        if (bannerHolder != null) {
            bannerHolder.release();
            bannerHolder = null;
        }
        Activity activity = ActivityTracker.currentActivity();
        // With no current activity no reload starts; it waits for the next explicit load call.
        if (activity == null) return;
        load(activity);
    }

    public static boolean isReady() {
        return bannerHolder != null && bannerHolder.isReady() && loaded.get();
    }

    public static void load(final Activity activity) {
        if (isReady()) return;
        
        // getAndSet claims the loading slot atomically, so a caller arriving while a request is in
        // flight returns here.
        if (loading.getAndSet(true)) return;

        if (bannerHolder != null) {
            bannerHolder.release();
            bannerHolder = null;
        }

        final long startMillis = System.currentTimeMillis();
        Analytics.logEvent("adBannerLoad", Bundle.EMPTY);

        bannerHolder = new BannerAdHolder();
        bannerHolder.load(activity, "YOUR_BANNER_PLACEMENT_ID", new AdLoadCallback() {
            @Override
            public void onLoaded() {
                loading.set(false);
                loaded.set(true);
                Bundle params = new Bundle();
                // Load time is rounded up to whole seconds: 1200 ms gives ceil(1.2) = 2, and a
                // fill within the same millisecond gives 0.
                params.putInt("loadtime", (int) Math.ceil((System.currentTimeMillis() - startMillis) / 1000.0));
                Analytics.logEvent("adBannerFill", params);
            }

            @Override
            public void onError(String error) {
                // Only loading is cleared, so the next load call may retry; banners log no
                // load-failure event.
                loading.set(false);
            }
        });
    }
}
