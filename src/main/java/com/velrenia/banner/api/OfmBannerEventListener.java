/*
 * Receives a shown banner's show, click and close events from OfmBanner.show.
 */
package com.velrenia.banner.api;

import com.velrenia.core.api.adinfo.IAdInfo;

public interface OfmBannerEventListener {
    void onBannerShow(IAdInfo adInfo);

    void onBannerClicked(IAdInfo adInfo);

    void onBannerClose(IAdInfo adInfo);
}
