package com.velrenia.core.ad;

import com.velrenia.core.adapter.AdapterWrapper;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.load.AdCacheManager;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.core.report.ReportHelper;

public class AdPlacement {

    public String mPlacementId;

    /**
     * Returns false when there is no config or no cached ad. Each outcome reports once, with its
     * own status code.
     */
    public boolean isAdReady() {
        final AdConfig config = OfmSdk.getInstance().getConfig();
        if (config == null) {
            ReportHelper.reportLoadStatus(false, null, mPlacementId, 4);

            return false;
        }
        AdapterWrapper ad = AdCacheManager.getInstance().getAd(mPlacementId);
        if (ad != null) {
            ReportHelper.reportLoadStatus(ad.isReady(), ad.getConfig(), mPlacementId, 5);
            return ad.isReady();
        }
        ReportHelper.reportLoadStatus(false, config, mPlacementId, 1);
        return false;
    }

}
