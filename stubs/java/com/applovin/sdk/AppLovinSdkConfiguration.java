// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: the country code is the device
// locale's country.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    private final String mCountryCode;

    AppLovinSdkConfiguration() {
        mCountryCode = Locale.getDefault().getCountry();
    }

    public String getCountryCode() {
        return mCountryCode;
    }
}
