/*
 * Sends an analytics event through the FirebaseAnalytics instance for AppContext.context, which
 * must already be set.
 */
package common;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
    public static void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(AppContext.context).logEvent(name, params);
    }
}
