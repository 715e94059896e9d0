package com.velrenia.banner.api;

import android.view.View;

import com.velrenia.mediation.OfmBaseFormatAdapter;

/**
 * A shown banner: its view goes into the app's container, and destroy() releases it.
 */
public class OfmBannerAd {
    private final OfmBaseFormatAdapter adapter;

    public OfmBannerAd(OfmBaseFormatAdapter adapter) {
        this.adapter = adapter;
    }

    public View getBannerView() {
        return adapter.getBannerView();
    }

    public void destroy() {
        adapter.destroy();
    }
}
