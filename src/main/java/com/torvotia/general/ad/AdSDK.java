/*
 * Exposes static entry points for banner, interstitial and rewarded video ads, online config
 * lookups, analytics events and phone vibration. Most public calls log the request and post the
 * real work to the main thread through MainHandler, either as a prebuilt runnable or as an
 * AdSdkTask carrying the argument and a code (0, 1 or 2) that tells the call sites apart.
 * checkAndShowInterstitial decides whether an interstitial may be shown. It reads per-placement
 * settings from AdStats.Holder.config and counters from its impressionData map. When it refuses,
 * it records an adInterShowFailed event with a reason. The InterstitialAdManager.showing flag and
 * the cached AdLog.vibrator are shared between calls.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import platform.AdPlatform;
import platform.AdPlatformImpl;

import app.ads.AdSdkTask;
import app.ads.CounterLookup;
import app.ads.DeferredTask;
import app.ads.InterstitialAdHolder;
import app.ads.InterstitialAdManager;
import app.ads.InterstitialEventCallback;
import app.ads.InterstitialListener;
import app.ads.RewardedAdManager;

import lifecycle.ActivityTracker;

import config.AdConfig;
import config.OnlineValue;

import common.AdLog;
import common.AdStats;
import common.Analytics;
import common.AppContext;
import common.MainHandler;

import tasks.AdTasks;

import java.util.Map;

public class AdSDK {

    /**
     * One shared platform instance used by every static method that reports a step.
     */
    private static final AdPlatform platform = new AdPlatformImpl();

    /**
     * 在获取配置后调用
     */
    public static void AfterFetchConfig() {
        AdLog.log("AfterFetchConfig");
        platform.report("AfterFetchConfig", "success");
    }

    /**
     * 在播放插页式广告后调用
     * @param name 广告名称
     */
    public static void AfterPlayInterstitial(String name) {
        AdLog.log("AfterPlayInterstitial： " + name);
        platform.report("AfterPlayInterstitial", "success");
    }

    /**
     * 在播放视频广告后调用
     * @param watchComplete 是否观看完毕
     */
    public static void AfterPlayVideo(boolean watchComplete) {
        AdLog.log("AfterPlayVideo");
        // The report status follows watchComplete: true sends "success", false sends "fail".
        if (watchComplete) {
            platform.report("AfterPlayVideo", "success");
        } else {
            platform.report("AfterPlayVideo", "fail");
        }
    }

    /**
     * 关闭横幅广告
     */
    public static void CloseBanner() {
        AdLog.log("CloseBanner");
        MainHandler.post(AdTasks.closeBanner);
    }

    /**
     * 获取配置
     */
    public static void FetchConfig() {
        AdLog.log("FetchConfig");
        // Nothing is fetched here; completion is reported at once, so AfterFetchConfig always
        // follows FetchConfig synchronously.
        AfterFetchConfig();
    }

    /**
     * 根据key获取在线配置值
     * @param key 配置键
     * @return 配置值
     */
    public static String GetOnlineValue(String key) {
        AdLog.log("GetOnlineValue: " + key);
        // Linear scan in which the first entry with an equal key wins when keys repeat; a null key
        // matches nothing, and a miss falls through to an empty string.
        for (OnlineValue onlineValue : AdStats.Holder.config.onlineValues) {
            if (onlineValue.key.equals(key)) {
                return onlineValue.value;
            }
        }
        return "";
    }

    /**
     * 记录事件
     * @param eventName 事件名称
     */
    public static void LogEvent(String eventName) {
        AdLog.log("LogEvent: " + eventName);
        MainHandler.post(new AdSdkTask(eventName, 0));
    }

    /**
     * 手机振动
     * @param duration 振动时长（毫秒）
     */
    public static void PhoneShake(int duration) {
        AdLog.log("PhoneShake: " + duration);
        MainHandler.post(() -> {
            Context context = AppContext.context;
            // The vibrator service is looked up once, on the main thread, and cached in
            // AdLog.vibrator for later calls.
            if (AdLog.vibrator == null) {
                AdLog.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // Devices without vibration hardware skip the call silently.
            if (AdLog.vibrator.hasVibrator()) {
                AdLog.vibrator.vibrate(duration);
            }
        });
    }

    /**
     * 设置配置版本
     * @param version 配置版本
     */
    public static void SetConfigVersion(String version) {
        AdLog.log("SetConfigVersion: " + version);
        MainHandler.post(new AdSdkTask(version, 2));
    }

    /**
     * 显示横幅广告
     */
    public static void ShowBanner() {
        AdLog.log("ShowBanner");
        // The request event is logged on the caller's thread before the banner task is posted, so
        // it is counted even if showing later fails.
        Analytics.logEvent("adBannerRequest", Bundle.EMPTY);
        MainHandler.post(AdTasks.showBanner);
    }

    /**
     * 显示插页式广告
     * @param type 广告类型
     */
    public static void ShowInterstitial(String type) {
        // A null or empty type is only logged as "normal"; the raw type goes into the task, and
        // checkAndShowInterstitial applies the same default.
        AdLog.log("ShowInterstitial: " + (TextUtils.isEmpty(type) ? "normal" : type));
        Analytics.logEvent("adInterRequest", Bundle.EMPTY);
        MainHandler.post(new AdSdkTask(type, 1));
    }

    /**
     * 显示视频广告
     */
    public static void ShowVideo() {
        AdLog.log("ShowVideo");
        Analytics.logEvent("adRVRequest", Bundle.EMPTY);
        MainHandler.post(AdTasks.showVideo);
    }

    /**
     * 显示视频直到超时
     */
    public static void ShowVideoUntilTimeout() {
        // Unlike ShowVideo, this path writes no AdLog line.
        Analytics.logEvent("adRVRequest", Bundle.EMPTY);
        MainHandler.post(DeferredTask.SHOW_VIDEO_UNTIL_TIMEOUT);
    }

    /**
     * 视频是否已加载
     * @return 是否已加载
     */
    public static boolean isVideoLoaded() {
        // When no ad is ready, a load is started on the current activity, so a later call may
        // return true; this call still returns false.
        boolean ret = RewardedAdManager.isReady();
        AdLog.log("isVideoLoaded: " + ret);
        if (!ret) {
            Activity activity = ActivityTracker.currentActivity();
            if (activity != null) {
                RewardedAdManager.load(activity);
            }
        }
        return ret;
    }

    // ==================== 辅助方法 ====================

    /**
     * 记录事件
     * @param event 事件名称
     */
    public static void logFirebaseEvent(String event) {
        Analytics.logEvent(event, Bundle.EMPTY);
    }

    /**
     * 将配置版本设置为用户属性
     * @param version 配置版本
     */
    public static void setConfigVersionProperty(String version) {
        FirebaseAnalytics.getInstance(AppContext.context).setUserProperty("configVersion", version);
    }

    /**
     * 检查并显示插页式广告
     * @param type 广告类型
     */
    public static void checkAndShowInterstitial(String type) {
        if (TextUtils.isEmpty(type)) {
            type = "normal";
        }
        final InterstitialAdHolder holder = InterstitialAdManager.holder;
        AdConfig adConfig = null;
        // The first AdConfig whose id equals the type is used; with no match canShow stays false.
        for (AdConfig config : AdStats.Holder.config.adConfigs) {
            if (type.equals(config.id)) {
                adConfig = config;
                break;
            }
        }
        AdLog.log("adConfig: " + adConfig);

        boolean canShow = false;
        if (adConfig != null) {
            Map<String,Object> impressionData = AdStats.Holder.config.impressionData;
            AdLog.log("switch: " + adConfig.switchValue);
            if (adConfig.switchValue != 0) {
                AdLog.log("type: " + type);
                // The "normal" placement skips the capacity, interval and time checks; only its
                // switch matters.
                if ("normal".equals(type)) {
                    canShow = true;
                } else {
                    int currentImpCapacity = 0;
                    // Counters are stored in impressionData under the config id plus a suffix, as
                    // the put of id + "Interval" shows; a missing counter counts as 0, and a
                    // stored value must be an Integer to unbox.
                    if (CounterLookup.getKeyedValue(new StringBuilder(), adConfig.id, "ImpCapacity", impressionData) != null) {
                        currentImpCapacity = (Integer) CounterLookup.getKeyedValue(new StringBuilder(), adConfig.id, "ImpCapacity", impressionData);
                    }
                    AdLog.log(("impCapacity: " + adConfig.impCapacity + ", currentImpCapacity: " + currentImpCapacity));
                    // An impCapacity of 0 means no limit; otherwise the check passes while the
                    // current count is at most the capacity, so with capacity 3 a count of 3 still
                    // passes.
                    if (adConfig.impCapacity == 0 || currentImpCapacity <= adConfig.impCapacity) {
                        int currentInterval = 0;
                        if (CounterLookup.getKeyedValue(new StringBuilder(), adConfig.id, "Interval", impressionData) != null) {
                            currentInterval = (Integer) CounterLookup.getKeyedValue(new StringBuilder(), adConfig.id, "Interval", impressionData);
                        }
                        // The interval counter grows and is stored on every request that passes
                        // capacity, even when a later check or a missing cache stops the show.
                        currentInterval = currentInterval + 1;
                        impressionData.put(adConfig.id + "Interval", currentInterval);
                        AdLog.log("startInterval: " + adConfig.startInterval + ", impInterval: " + adConfig.impInterval + ", currentInterval: " + currentInterval);
                        // Example: with startInterval 3 and impInterval 1, counts 1 and 2 are
                        // below the start, 3 fails because 3 % 2 is 1, and 4, 6, 8 pass; with
                        // impInterval 0 every count from startInterval on passes.
                        if (currentInterval >= adConfig.startInterval && (currentInterval % (adConfig.impInterval + 1)) == 0) {
                            long currentTime = System.currentTimeMillis();
                            long impTime = 0;
                            if (CounterLookup.getKeyedValue(new StringBuilder(), adConfig.id, "ShowMillis", impressionData) != null) {
                                // The cast requires ShowMillis to be stored as a Long; if it is
                                // missing, impTime stays 0, so the since-last-show check passes.
                                impTime = (long) CounterLookup.getKeyedValue(new StringBuilder(), adConfig.id, "ShowMillis", impressionData);
                            }
                            long startTime = 0;
                            // Without launchMillis the start time is 0, which makes the
                            // since-launch check pass.
                            if (impressionData.get("launchMillis") != null) {
                                startTime = (long) impressionData.get("launchMillis");
                            }
                            AdLog.log("startTime: " + adConfig.startTime + ", impTime: " + adConfig.impTime + ", StartTimeInterval: " + ((currentTime / 1000) - (startTime / 1000)) + ", impTimeInterval: " + ((currentTime / 1000) - (impTime / 1000)));
                            // Config times are in seconds and are scaled to milliseconds. Example:
                            // with impTime 60, a last show at 100000 ms and now at 150000 ms gives
                            // 50000 ms, which is under 60000, so the ad is refused.
                            if (currentTime - startTime >= adConfig.startTime * 1000L && currentTime - impTime >= adConfig.impTime * 1000L) {
                                canShow = true;
                            }
                        }
                    }
                }
            }
        }

        // Every refusal from the config checks, including a missing config or a switch of 0, is
        // reported with the same "interval" reason.
        if (!canShow) {
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "interval");
            Analytics.logEvent("adInterShowFailed", bundle);
            return;
        }

        Activity activity = ActivityTracker.currentActivity();
        if (activity == null) {
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "currentActivity is null");
            Analytics.logEvent("adInterShowFailed", bundle);
            return;
        }

        // With no cached ad the request is dropped after a load is started; it does not wait for
        // the load.
        if (!InterstitialAdManager.isReady()) {
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "noCache");
            Analytics.logEvent("adInterShowFailed", bundle);
            InterstitialAdManager.load(activity);
            return;
        }
        // getAndSet claims the flag atomically, so only one of two overlapping requests gets past
        // this point.
        if (InterstitialAdManager.showing.getAndSet(true)) {
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "showing");
            Analytics.logEvent("adInterShowFailed", bundle);
            return;
        }
        // The callback receives the resolved type, so a null or empty request is reported as
        // "normal".
        InterstitialEventCallback eventCallback = new InterstitialEventCallback(activity, type);
        if (holder.isReady()) {
            // The listener is attached before show so that events raised during display reach the
            // callback.
            holder.ad.setAdListener(new InterstitialListener(holder, null, eventCallback));
            holder.ad.show(activity);
        }
    }

    /**
     * 显示视频广告
     */
    public static void loadVideo() {
        // Despite its name, this method shows the rewarded ad at once, using the SHOW_VIDEO
        // completion callback.
        RewardedAdManager.show(AfterPlayVideoCallback.SHOW_VIDEO);
    }

    /**
     * 显示视频广告直到超时
     */
    public static void loadVideoUntilTimeout() {
        // Uses the retrying show with the timeout callback and passes 5 as the second argument.
        RewardedAdManager.showWithRetry(AfterPlayVideoCallback.SHOW_VIDEO_UNTIL_TIMEOUT, 5);
    }
}
