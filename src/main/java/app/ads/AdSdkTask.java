package app.ads;

import com.torvotia.general.ad.AdSDK;

public final class AdSdkTask implements Runnable {
    public final String placementId;
    public final int action;

    public AdSdkTask(String str, int i) {
        this.action = i;
        if (i != 1) {
            this.placementId = str;
        } else {
            this.placementId = str;
        }
    }

    @Override
    public final void run() {
        // Action 0 logs a Firebase event, 1 checks and shows an interstitial, and any other value
        // sets the Firebase config version.
        int i = this.action;
        String str = this.placementId;
        if (i != 0) {
            if (i != 1) {
                AdSDK.setConfigVersionProperty(str);
                return;
            } else {
                AdSDK.checkAndShowInterstitial(str);
                return;
            }
        }
        AdSDK.logFirebaseEvent(str);
    }
}
