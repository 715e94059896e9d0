// Stand-in for the TopOn SDK's ATBannerView: a FrameLayout whose loadAd() fills one banner
// (callbacks posted to the main looper); the filled banner is shown, and onBannerShow reported,
// once the view is both loaded and attached to a window.
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRequest;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private Map<String, Object> localExtra;
    private ATAdRequest request;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        final ATAdRequest current = new ATAdRequest(placementId, "Banner", 0.5);
        current.setLocalExtra(localExtra);
        request = current;
        current.load(() -> {
            // The creative: a child that fills the view.
            removeAllViews();
            addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onBannerLoaded();
            showIfReady();
        }, error -> {
            if (listener != null) listener.onBannerFailed(error);
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return request != null ? request.checkAdStatus() : new ATAdStatusInfo(null);
    }

    public void destroy() {
        listener = null;
        request = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfReady();
    }

    private void showIfReady() {
        if (request == null || !isAttachedToWindow()) return;
        ATAdInfo ad = request.take();
        if (ad != null && listener != null) listener.onBannerShow(ad);
    }
}
