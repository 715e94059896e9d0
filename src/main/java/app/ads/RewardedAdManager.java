/*
 * Loads and shows one rewarded video ad, held in static state shared across the app, and reports
 * each stage to Analytics. load() runs one fetch at a time and marks the ad loaded when it fills.
 * show() needs a current activity, a ready ad and no other ad on screen, then tells the
 * RewardCallback whether a reward arrived before the ad closed or failed. showWithRetry() wraps
 * show() with a loading dialog and posts itself again each second until the ad is ready or the
 * retries run out. Closing an ad starts the next load.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.dialog.LoadingDialog;
import lifecycle.ActivityTracker;
import common.Analytics;
import common.MainHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardedAdManager {
    /**
     * loading keeps loads from overlapping and showing keeps two ads off screen at once; loaded is
     * set on fill and cleared once the ad appears.
     */
    public static final AtomicBoolean loading=new AtomicBoolean();
    public static final AtomicBoolean showing=new AtomicBoolean();
    public static final AtomicBoolean loaded=new AtomicBoolean();
    /**
     * Reset before each show, set by onRewarded, and read when the ad closes or fails.
     */
    public static final AtomicBoolean rewarded = new AtomicBoolean();
    public static RewardVideoAdHolder rewardedAd;
    public static LoadingDialog loadingDialog;

    /**
     * All three must hold, so a holder that is ready but already shown (loaded cleared) does not
     * count as ready.
     */
    public static boolean isReady() {
        return rewardedAd!=null&&rewardedAd.isReady()&&loaded.get();
    }

    public static void load(Activity activity){
        if (isReady()){
            return;
        }
        // getAndSet returns the old value, so only a caller that finds no load in flight goes on;
        // the flag stays set until onLoaded or onError clears it.
        if (loading.getAndSet(true)){
            return;
        }
        // A holder that exists but is not ready is released before a new one replaces it.
        if (rewardedAd!=null){
            rewardedAd.release();
            rewardedAd=null;
        }
        long startTime=System.currentTimeMillis();
        Analytics.logEvent("adRVLoad",Bundle.EMPTY);
        rewardedAd=new RewardVideoAdHolder();
        rewardedAd.load(activity, "YOUR_REWARDED_PLACEMENT_ID", new AdLoadCallback() {
            @Override
            public void onLoaded() {
                loading.set(false);
                loaded.set(true);
                Bundle bundle=new Bundle();
                // Load time is rounded up to whole seconds, so 1200 ms is logged as 2.
                bundle.putInt("loadtime",(int)Math.ceil((System.currentTimeMillis()-startTime)/1000.0));
                Analytics.logEvent("adRVFill",bundle);
            }

            @Override
            public void onError(String e) {
                // Clearing loading lets the next load() or retry poll start a fresh fetch.
                loading.set(false);
                Bundle bundle=new Bundle();
                bundle.putInt("loadtime",(int)Math.ceil((System.currentTimeMillis()-startTime)/1000.0));
                Analytics.logEvent("adRVLoadFailed",bundle);
            }
        });
    }

    public static void show(RewardCallback callback){
        final Activity activity= ActivityTracker.currentActivity();
        if (activity==null){
            if (callback!=null){
                callback.onResult(false);
            }
            Bundle bundle=new Bundle();
            bundle.putString("failureReason","currentActivity is null");
            Analytics.logEvent("adRVShowFailed",bundle);
            return;
        }
        if (!isReady()){
            if (callback!=null){
                callback.onResult(false);
            }
            Bundle bundle=new Bundle();
            bundle.putString("failureReason","noCache");
            Analytics.logEvent("adRVShowFailed",bundle);
            // A load is started here so that a later call can find the ad ready.
            load(activity);
            return;
        }
        // Same getAndSet guard as loading: a second show while one is on screen fails at once.
        if (showing.getAndSet(true)){
            if (callback!=null){
                callback.onResult(false);
            }
            Bundle bundle=new Bundle();
            bundle.putString("failureReason","showing");
            Analytics.logEvent("adRVShowFailed",bundle);
            return;
        }
        rewarded.set(false);
        // The listener and show call use this holder, even if load() later replaces rewardedAd.
        RewardVideoAdHolder holder = rewardedAd;
        AdEventCallback listener = new AdEventCallback() {
            @Override
            public void onShown() {
                // Clearing loaded here makes isReady() false for the ad now on screen.
                loaded.set(false);
                Analytics.logEvent("adRVShow",Bundle.EMPTY);
            }

            @Override
            public void onClose() {
                showing.set(false);
                if (callback!=null){
                    // Reports true only if onRewarded fired before the close.
                    callback.onResult(rewarded.get());
                }
                load(activity);
            }

            @Override
            public void onError(String e) {
                showing.set(false);
                if (callback!=null){
                    callback.onResult(rewarded.get());
                }
                Bundle bundle=new Bundle();
                bundle.putString("failureReason",e);
                Analytics.logEvent("adRVShowFailed",bundle);
            }

            @Override
            public void onRewarded() {
                rewarded.set(true);
            }
        };
        if (holder.isReady()){
            holder.rewardVideo.setAdListener(new RewardVideoListener(holder,null,listener));
            holder.rewardVideo.show(activity);
        }
    }

    // Polls once a second, up to the given number of retries, while a loading dialog is shown.
    public static void showWithRetry(RewardCallback callback,int retries){
        Activity activity=ActivityTracker.currentActivity();
        // With no current activity it returns without calling the callback.
        if (activity==null){
            return;
        }
        // One dialog is kept across calls, and built again when another activity is current; the
        // earlier one is closed first if still shown.
        if (loadingDialog==null||loadingDialog.getOwnerActivity()!=activity){
            if (loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            loadingDialog=new LoadingDialog(activity);
        }
        // With retries 3 and no fill, calls run with retries 3, 2, 1 and 0 about a second apart;
        // the first three keep the dialog up and call load(), which returns at once while a fetch
        // is pending, and the last closes the dialog, reports false and shows a toast.
        if (isReady()){
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            show(callback);
        }else if (retries>0){
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }
            load(activity);
            MainHandler.handler.postDelayed(()-> showWithRetry(callback,retries-1),1000L);
        }else {
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            if (callback!=null){
                callback.onResult(false);
            }
            Bundle bundle=new Bundle();
            bundle.putString("failureReason","noCache");
            Analytics.logEvent("adRVShowFailed",bundle);
            Toast.makeText(activity, "AD is preparing,Please Try again later!", Toast.LENGTH_SHORT).show();
        }
    }

}
