/*
 * Holds per-ad settings, of which parseLocalData fills only the banner size: it reads width and
 * height from a local extras map and falls back to the given defaults.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import android.text.TextUtils;

import java.util.Map;

public class TopOnConfig {

    public String defaultNetworkAppId;

    public String defaultNetworkAppKey;

    public String defaultNetworkPlacementId;

    public String defaultPlacementAreaId;

    public String toponAdsourceId;

    public String mUserId;

    public String mUserData;

    public int defaultNetworkFirmId;

    public int fetchTimeout;

    public boolean isDefaultExpress;

    public int mWidth;

    public int mHeight;


    public void parseLocalData(Map<String, Object> networkLocalMap, int defaultWidth, int defaultHeight) {

        // Values are read through toString, so an Integer 320 becomes "320"; a missing key gives
        // an empty string, which keeps the default.
        String networkWidth = networkLocalMap.get("key_width") != null ? networkLocalMap.get("key_width").toString() : "";
        String networkHeight = networkLocalMap.get("key_height") != null ? networkLocalMap.get("key_height").toString() : "";

        mWidth = defaultWidth;
        mHeight = defaultHeight;
        // A width of "0", "-5" or "abc" ends at the default: non-positive numbers are reset, and a
        // parse error is caught while mWidth still holds the default.
        try {
            if (!TextUtils.isEmpty(networkWidth)) {
                mWidth = Integer.parseInt(networkWidth);
                if (mWidth <= 0) {
                    mWidth = defaultWidth;
                }
            }
        } catch (Throwable e) {
        }

        // Height is handled on its own, so a bad width does not spoil a good height.
        try {
            if (!TextUtils.isEmpty(networkHeight)) {
                mHeight = Integer.parseInt(networkHeight);
                if (mHeight <= 0) {
                    mHeight = defaultHeight;
                }
            }
        } catch (Throwable e) {
        }
    }

}
