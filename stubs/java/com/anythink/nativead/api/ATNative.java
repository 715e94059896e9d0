// Stand-in for the TopOn SDK's ATNative: makeAdRequest() fills one native ad and posts the
// listener's loaded (or load failed) callback to the main looper.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdRequest;

public class ATNative {
    private final ATAdRequest request;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.request = new ATAdRequest(placementId, "Native", 1.0);
        this.listener = listener;
    }

    public void makeAdRequest() {
        request.load(() -> {
            if (listener != null) listener.onNativeAdLoaded();
        }, error -> {
            if (listener != null) listener.onNativeAdLoadFail(error);
        });
    }
}
