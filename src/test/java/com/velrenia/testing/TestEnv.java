package com.velrenia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrenia.core.ad.AdUrls;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.mediation.MediationServer;

/**
 * Test helpers: a fresh mediation server stand-in per test, the SDK pointed at it, the process-wide
 * singletons cleared (Robolectric keeps static state between tests), and waiting while the main
 * looper runs.
 */
public final class TestEnv {
    /**
     * Each class listed must declare a static field named instance; reset nulls it so the next
     * access builds a new one.
     */
    private static final String[] SINGLETONS = {
            "com.velrenia.core.load.OfmSdk", "com.velrenia.core.load.AdapterRegistry",
            "com.velrenia.core.load.AdCacheManager", "com.velrenia.core.impression.ImpressionTracker",
            "com.velrenia.core.report.EventReporter", "com.velrenia.core.report.ReportSender",
            "com.velrenia.core.util.ThreadHelper", "com.velrenia.core.ad.SdkStarter"};

    private TestEnv() {
    }

    public static MediationServer startServer() throws Exception {
        reset();
        MediationServer server = MediationServer.start();
        System.setProperty(AdUrls.APP_URL_PROPERTY, server.appUrl());
        System.setProperty(AdUrls.DA_URL_PROPERTY, server.baseUrl() + "/v1/open/da");
        System.setProperty(AdUrls.TK_URL_PROPERTY, server.baseUrl() + "/v1/open/mm/tk");
        return server;
    }

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            setStatic(Class.forName(name), "instance", null);
        }
        setStatic(Class.forName("com.anythink.core.api.ATSDK"), "sAppId", null);
        ((Map<?, ?>) getStatic(Class.forName("com.applovin.sdk.AppLovinSdk"), "sInstances")).clear();
        ((Map<?, ?>) getStatic(Class.forName("com.applovin.mediation.ads.MaxRewardedAd"), "sInstances")).clear();
    }

    public static Object getStatic(Class<?> type, String field) throws Exception {
        // Only fields declared on the given class itself are found; an inherited one gives
        // NoSuchFieldException.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    public static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds; fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time. Each round advances the looper's simulated clock 20
        // ms, then sleeps 5 ms so other threads can run, and a condition that is already true
        // returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the server holds a report item with this key ("key", the event id).
     */
    public static org.json.JSONObject awaitReport(MediationServer server, String eventId) {
        // This is a one-element array because the lambda can only capture effectively final
        // locals; the first matching item seen is returned.
        org.json.JSONObject[] found = new org.json.JSONObject[1];
        await(() -> {
            for (org.json.JSONObject item : server.reportItems()) {
                if (eventId.equals(item.optString("key"))) {
                    found[0] = item;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
