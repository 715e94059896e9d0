// Stand-in for the TopOn SDK's ATSDK: init with app id and app key (synchronous, throws without
// them), log switch, custom maps (copied into each ATAdInfo's "custom_rule") and GDPR level.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Collections;

public class ATSDK {
    private static final String TAG = "anythink";
    static volatile String sAppId;
    private static volatile boolean sNetworkLogDebug;
    private static volatile int sInitType;
    private static volatile int sGDPRLevel;
    private static final Map<String, Object> sCustomMap = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Map<String, Object>> sPlacementCustomMaps = Collections.synchronizedMap(new HashMap<>());

    public static synchronized void init(Context context, String appId, String appKey) {
        // Here an empty app id or key throws IllegalArgumentException, and a valid call sets the
        // app id at once; the TopOn SDK's init does not throw.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("code:[" + ATAdRequest.CODE_NOT_INIT + "] desc:[init needs app id and app key]");
        }
        sAppId = appId;
    }

    public static boolean isNetworkLogDebug() {
        return sNetworkLogDebug;
    }

    /**
     * This only stores the flag, and this stub logs nothing more when it is on.
     */
    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration: package " + context.getPackageName() + ", app id " + sAppId
                + ", init type " + sInitType + ", GDPR level " + sGDPRLevel);
    }

    public static void setInitType(int initType) {
        sInitType = initType;
    }

    public static void initCustomMap(Map<String, Object> customMap) {
        sCustomMap.clear();
        if (customMap != null) {
            sCustomMap.putAll(customMap);
        }
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> customMap) {
        sPlacementCustomMaps.put(placementId, customMap != null ? new HashMap<>(customMap) : new HashMap<>());
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        sGDPRLevel = level;
    }

    /** The global custom map with the placement's own entries over it. */
    static Map<String, Object> customRule(String placementId) {
        Map<String, Object> rule;
        synchronized (sCustomMap) {
            rule = new HashMap<>(sCustomMap);
        }
        Map<String, Object> placementMap = sPlacementCustomMaps.get(placementId);
        if (placementMap != null) {
            rule.putAll(placementMap);
        }
        return rule;
    }
}
