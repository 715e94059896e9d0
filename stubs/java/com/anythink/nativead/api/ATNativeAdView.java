// Stand-in for the TopOn SDK's ATNativeAdView: the FrameLayout a native ad renders into;
// destory() (the SDK's spelling) clears it and takes it out of its parent.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }

    public void destory() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
