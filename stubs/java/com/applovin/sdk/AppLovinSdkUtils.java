// Stand-in for the AppLovin SDK's AppLovinSdkUtils: dp and tablet checks from the context's display
// metrics.
package com.applovin.sdk;

import android.content.Context;
import android.util.DisplayMetrics;

public class AppLovinSdkUtils {

    public static class Size {
        private final int mWidth;
        private final int mHeight;

        public Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A tablet has a smallest screen side of at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density >= 600;
    }
}
