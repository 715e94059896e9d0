/*
 * Answers readiness queries for one placement id by looking up the cached adapter in
 * AdCacheManager. isAdReady also reports every outcome through ReportHelper with a code: 4 when
 * the SDK has no config, 5 when an adapter is cached, and 1 when none is. checkAdStatus reports
 * nothing, and first requires the SDK's context, app id and app key.
 */
package com.velrenia.core.ad;

import android.text.TextUtils;

import com.velrenia.core.adapter.AdapterWrapper;
import com.velrenia.core.api.OfmAdStatusInfo;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.load.AdCacheManager;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.core.report.ReportHelper;

public class AdPlacement {

    public String mPlacementId;

    public boolean isAdReady() {
        final AdConfig config = OfmSdk.getInstance().getConfig();
        if (config == null) {
            ReportHelper.reportLoadStatus(false, null, mPlacementId, 4);

            return false;
        }
        AdapterWrapper ad = AdCacheManager.getInstance().getAd(mPlacementId);
        if (ad != null) {
            ReportHelper.reportLoadStatus(ad.isReady(), ad.getConfig(), mPlacementId, 5);
            // isReady is called again here, so the value returned can differ from the one just
            // reported.
            return ad.isReady();
        }
        ReportHelper.reportLoadStatus(false, config, mPlacementId, 1);
        return false;
    }

    /**
     * Not ready until the SDK has a context, app id and app key; then ready with the cached ad's
     * detail when one is cached.
     */
    public OfmAdStatusInfo checkAdStatus() {
        OfmSdk sdk = OfmSdk.getInstance();
        if (null == sdk.getContext() || TextUtils.isEmpty(sdk.getAppId()) || TextUtils.isEmpty(sdk.getAppKey())) {
            return new OfmAdStatusInfo(false, null);
        }
        AdapterWrapper cachedAdapter = AdCacheManager.getInstance().getAd(mPlacementId);
        if (cachedAdapter != null) {
            // Ready is true whenever an adapter is cached, whatever the adapter itself says; the
            // adapter's own status is carried as the detail.
            return new OfmAdStatusInfo(true, cachedAdapter.getAdapter().innerCheckAdStatus());
        }
        return new OfmAdStatusInfo(false, null);
    }
}
