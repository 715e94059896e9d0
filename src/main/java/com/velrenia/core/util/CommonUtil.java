package com.velrenia.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velrenia.core.load.AdConstants;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.core.stats.DeviceInfo;
import com.velrenia.core.stats.Encryptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This class is used to provide the utility methods commonly used.
 **/
public final class CommonUtil {

    private static Map<Integer, Integer> codeMap = new HashMap<>();

    static {
        codeMap.put(1, 15);
        codeMap.put(2, 2);
        codeMap.put(3, 8);
        codeMap.put(4, 6);
        codeMap.put(5, 12);
        codeMap.put(6, 22);
        codeMap.put(7, 28);
        codeMap.put(8, 29);
    }

    /**
     * Get the sdk version.
     *
     * @return the sdk version.
     **/
    public static String getVersion() {
        String version = AdConstants.SDK_VERSION;
        if (TextUtils.isEmpty(version)) {
            version = "MM_0.0.0";
        }
        return version;
    }

    /**
     * Builds a string from device information, the user id, the current time and a random number,
     * joined by "&", and returns it encrypted.
     *
     * @param context The context in which the method is called.
     **/
    public static String createSignature(Context context) {
        // userId may be null. StringBuffer.append then writes the text "null" in its place.
        String userId = OfmSdk.getInstance().getUserSettings().getUserId();
        // The fields are joined by "&" in a fixed order: user agent, OS version, user id, current
        // milliseconds and a random number. The timestamp and a random value from 0 to 9999 make
        // repeated calls feed different input to the encryptor.
        String plainText = new StringBuffer()
            .append(DeviceInfo.getUserAgent(context))
            .append("&")
            .append(DeviceInfo.getOsVersion())
            .append("&")
            .append(userId)
            .append("&")
            .append(System.currentTimeMillis())
            .append("&")
            .append(new Random().nextInt(10000))
            .toString();
        String signature = Encryptor.encrypt(plainText);

        return signature;
    }

    /**
     * The secureWebView method removes potentially harmful JavaScript interfaces and disables file access and password saving.
     *
     * @param webView The WebView object to be secured.
     */
    public static void secureWebView(WebView webView) {
        //remove searchboxjavabridge
        webView.removeJavascriptInterface("searchBoxjavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // With file access off, content in this WebView cannot load file: URLs. The next two calls
        // also stop file pages from reaching other files or origins.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSavePassword(false);
    }

    /**
     * adType :0-native, 1-rewardVideo, 2-banner, 3-interstitial, 4-splash, others-empty
     *
     * @param adType The ad type code.
     * @return A string representing the ad type: "Native", "RewardedVideo", "Banner", "Interstitial", "Splash", or "".
     */
    public static String getAdTypeName(String adType) {
        // A null adType throws NullPointerException here. Any unlisted code, including an empty
        // string, returns "". OfmInterstitial passes "3", which maps to "Interstitial".
        switch (adType) {
            case "0":
                return "Native";
            case "1":
                return "RewardedVideo";
            case "2":
                return "Banner";
            case "3":
                return "Interstitial";
            case "4":
                return "Splash";
            default:
                return "";
        }
    }

    public static final class PlayStore {
        public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    }
}
