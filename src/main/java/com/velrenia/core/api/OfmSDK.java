/*
 * Static facade that forwards SDK start-up and every privacy, logging, rule and mediation setting
 * to the OfmSdk singleton, keeping no state of its own. Only initSDK does more: once OfmSdk.init
 * returns, it hands SdkStarter.start to the shared thread pool, so the starter runs off the
 * caller's thread and only after init has been called.
 */
package com.velrenia.core.api;

import android.content.Context;

import com.velrenia.core.ad.SdkStarter;
import com.velrenia.core.stats.thread.ThreadPoolManager;
import com.velrenia.core.load.OfmSdk;

import java.util.Map;

/**
 * SDK的初始化入口，主要调用OfmSdk的init方法。
 * 同时会调用OfmSdk的其它设置如setCustomRules,setLogDebug等
 */
public class OfmSDK {

    /**
     * Values for setPersonalizedAdState; that setter passes any int through without checking it
     * against these two.
     */
    public static final int PERSONALIZED_BLOCK = 2;//屏蔽个性广告
    public static final int PERSONALIZED_NOT_BLOCK = 1;//不屏蔽个性广告

    public static String getCurrentMediationConfig() {
        return OfmSdk.getInstance().getMediationConfig();
    }


    public static int getCurrentMediationId() {
        return OfmSdk.getInstance().getMediationId();
    }

    /**
     * Init runs synchronously on the calling thread; the listener goes to OfmSdk.init and is not
     * called here.
     */
    public static void initSDK(Context context, String appId, String appKey, String channel, OfmSDKInitListener listener) {
        OfmSdk.getInstance().init(context, appId, appKey, channel, listener);

        // Queued rather than run inline, so initSDK returns without waiting for the starter to
        // finish.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SdkStarter.getInstance().start();
            }
        });
    }

    public static void setTimeoutForWaitingSetting(long timeoutMillis) {
        OfmSdk.getInstance().setTimeoutForWaitingSetting(timeoutMillis);
    }


    public static void setCustomRule(Map<String, Object> data) {
        OfmSdk.getInstance().setCustomRules(data);
    }

    public static void setDoNotSell(boolean doNotSell) {
        OfmSdk.getInstance().setDoNotSell(doNotSell);
    }

    public static void setHasUserConsent(boolean consent) {
        OfmSdk.getInstance().setHasUserConsent(consent);
    }

    public static void setIsAgeRestrictedUser(boolean ageRestrictedUser) {
        OfmSdk.getInstance().setIsAgeRestrictedUser(ageRestrictedUser);
    }


    public static void setLogDebug(boolean debug) {
        OfmSdk.getInstance().setLogDebug(debug);
    }


    public static void setPersonalizedAdState(int personalizedAdState) {
        OfmSdk.getInstance().setPersonalizedAdState(personalizedAdState);
    }


    public static void setMediationSwitchListener(OfmMediationSwitchListener listener) {
        OfmSdk.getInstance().setMediationSwitchListener(listener);
    }
}
