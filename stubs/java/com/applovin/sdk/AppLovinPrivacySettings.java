// Stand-in for the AppLovin SDK's AppLovinPrivacySettings: keeps the consent flags in the app's
// shared preferences.
package com.applovin.sdk;

import android.content.Context;

/**
 * Stores each consent flag as a boolean in private shared preferences via apply.
 */
public class AppLovinPrivacySettings {
    private static void put(Context context, String key, boolean value) {
        context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        put(context, "has_user_consent", hasUserConsent);
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        put(context, "is_age_restricted_user", isAgeRestrictedUser);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        put(context, "do_not_sell", doNotSell);
    }
}
