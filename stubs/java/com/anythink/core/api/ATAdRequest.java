// Stand-in for the TopOn SDK's ad request of one placement, shared by the stand-in ATInterstitial,
// ATRewardVideoAd, ATBannerView and ATNative: a load after ATSDK.init with a placement id fills
// one ad; the answer is posted to the main looper. Failure codes: CODE_NOT_INIT (also ATSDK.init
// without keys), CODE_NO_PLACEMENT, CODE_NOT_READY (show without a ready ad).
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ATAdRequest {
    public static final String CODE_NOT_INIT = "2001";
    public static final String CODE_NO_PLACEMENT = "2002";
    public static final String CODE_NOT_READY = "2003";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private final String format;
    private final double ecpm;
    private Map<String, Object> localExtra = new HashMap<>();
    private volatile ATAdInfo readyAd;

    public ATAdRequest(String placementId, String format, double ecpm) {
        this.placementId = placementId;
        this.format = format;
        this.ecpm = ecpm;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra != null ? new HashMap<>(localExtra) : new HashMap<>();
    }

    /** Posts onLoaded once the ad is ready, or onFailed with the reason. */
    public void load(Runnable onLoaded, Consumer<AdError> onFailed) {
        final AdError error = ATSDK.sAppId == null ? new AdError(CODE_NOT_INIT, "TopOn SDK is not initialised")
                : TextUtils.isEmpty(placementId) ? new AdError(CODE_NO_PLACEMENT, "placement id is empty") : null;
        post(() -> {
            if (error != null) {
                onFailed.accept(error);
            } else {
                readyAd = new ATAdInfo(placementId, format, ecpm, ATSDK.customRule(placementId));
                onLoaded.run();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(readyAd);
    }

    /** Hands out the ready ad for a show; it is no longer ready afterwards. Null when none. */
    public synchronized ATAdInfo take() {
        ATAdInfo ad = readyAd;
        readyAd = null;
        return ad;
    }

    public static AdError notReady() {
        return new AdError(CODE_NOT_READY, "no ad ready to show");
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
