// Stand-in for the AppLovin SDK's MaxAdFormat: the ad formats with their display names, standard
// banner heights and a typical revenue per impression used by the stand-in's ads.
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("Banner", 50, 0.0005);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 250, 0.001);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial", 0, 0.005);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded", 0, 0.01);

    private final String mDisplayName;
    private final int mHeightDp;
    final double mRevenue;

    private MaxAdFormat(String displayName, int heightDp, double revenue) {
        mDisplayName = displayName;
        mHeightDp = heightDp;
        mRevenue = revenue;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Full screen width in dp; a banner grows to 90 dp on tablets.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        int heightDp = this == BANNER && AppLovinSdkUtils.isTablet(activity) ? 90 : mHeightDp;
        return new AppLovinSdkUtils.Size(widthDp, heightDp);
    }
}
