/*
 * Keeps one shared native ad holder and starts at most one load at a time through the loading
 * flag, replacing any stale holder first. The ready check is written inline: the holder must
 * exist, have a loader, and have both its own and the manager's loaded flags set.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import common.AppContext;

public class NativeAdManager {
    @SuppressLint("StaticFieldLeak")
    public static NativeAdHolder holder;

    // Created once at class load; the view itself is not kept
    static {
        new FrameLayout(AppContext.context);
    }

    public static final AtomicBoolean loading = new AtomicBoolean();
    public static final AtomicBoolean loaded = new AtomicBoolean();

    public static void load(final Activity activity) {
        if (holder != null && holder.nativeAd != null && holder.loaded.get() && loaded.get()) return;
        // getAndSet makes a concurrent caller return here while a request is in flight.
        if (loading.getAndSet(true)) return;

        if (holder != null) {
            holder.release();
            holder = null;
        }

        holder = new NativeAdHolder();
        holder.load(activity, "YOUR_NATIVE_PLACEMENT_ID", new AdLoadCallback() {
            @Override
            public void onLoaded() {
                loading.set(false);
                loaded.set(true);
            }

            @Override
            public void onError(String error) {
                // Only loading is cleared on failure; native loads log no analytics events.
                loading.set(false);
            }
        });
    }
}
