/*
 * Runnable that defers one AdSDK call, chosen by action code, with the stored argument. Code 0
 * logs a Firebase event, code 1 checks for and shows an interstitial, and any other value sets the
 * config version property.
 */
package app.ads;

import com.torvotia.general.ad.AdSDK;

public final class AdSdkTask implements Runnable {
    public final String argument;
    public final int action;

    public AdSdkTask(String argument, int action) {
        this.action = action;
        if (action != 1) {
            this.argument = argument;
        } else {
            this.argument = argument;
        }
    }

    @Override
    public final void run() {
        if (action != 0) {
            if (action != 1) {
                AdSDK.setConfigVersionProperty(argument);
                return;
            } else {
                AdSDK.checkAndShowInterstitial(argument);
                return;
            }
        }
        AdSDK.logFirebaseEvent(argument);
    }
}
