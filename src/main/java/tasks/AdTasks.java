/*
 * Holds three tasks to run on the main thread. showBanner attaches the shared banner container to
 * the bottom of the current activity and shows the loaded banner in it, or starts a load if no
 * banner is ready. closeBanner and showVideo delegate to BannerAdManager.release and
 * AdSDK.loadVideo.
 */
package tasks;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvotia.general.ad.AdSDK;

import app.ads.AdEventCallback;
import app.ads.AnalyticsAdCallback;
import app.ads.BannerAdHolder;
import app.ads.BannerAdManager;
import app.ads.BannerEventForwarder;
import lifecycle.ActivityTracker;

/**
 * The main-thread tasks behind AdSDK.ShowBanner, CloseBanner and ShowVideo.
 */
public class AdTasks {
    public static final Runnable showBanner = () -> {
        Activity activity = ActivityTracker.currentActivity();
        // With no live activity there is nowhere to attach the banner, so nothing happens.
        if (activity == null) return;
        BannerAdHolder holder = BannerAdManager.bannerHolder;
        // A banner already on screen stays.
        if (holder != null && holder.bannerView != null) return;
        if (!BannerAdManager.isReady()) {
            // Only starts the load; the banner appears on a later showBanner call.
            BannerAdManager.load(activity);
            return;
        }
        FrameLayout container = BannerAdManager.container;
        // A view can have only one parent, and addContentView throws if the container is still
        // attached to an earlier activity.
        if (container.getParent() != null) ((ViewGroup) container.getParent()).removeView(container);
        activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        holder.container = container;
        AdEventCallback callback = new AnalyticsAdCallback();
        holder.bannerAd = holder.banner.show(activity, new BannerEventForwarder(holder, callback));
        // A null result means there was nothing to show. The callback receives "noCache", and the
        // container stays attached but empty.
        if (holder.bannerAd == null) {
            callback.onError("noCache");
            return;
        }
        holder.bannerView = holder.bannerAd.getBannerView();
        container.addView(holder.bannerView);
    };

    public static final Runnable closeBanner = BannerAdManager::release;

    public static final Runnable showVideo = AdSDK::loadVideo;
}
