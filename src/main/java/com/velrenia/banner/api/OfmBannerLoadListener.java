/*
 * Receives OfmBanner.load's outcome: the filled ad info on success, or the SDK's error.
 */
package com.velrenia.banner.api;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

public interface OfmBannerLoadListener {
    void onBannerLoaded(IFilledAdInfo adInfo);

    void onBannerFailed(OfmAdError error);
}
