// Stand-in for the AppLovin SDK's AppLovinSdkSettings: holds the verbose logging flag.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    boolean mVerboseLogging;

    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean verboseLogging) {
        mVerboseLogging = verboseLogging;
    }
}
