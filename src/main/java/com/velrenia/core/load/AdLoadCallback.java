package com.velrenia.core.load;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

/**
 * 广告请求回调
 */
public interface AdLoadCallback {

    /**
     * 请求广告成功
     */
    void onAdLoadSuccess(IFilledAdInfo adInfo);

    /**
     * 请求广告失败
     */
    void onAdLoadFail(OfmAdError adError);
}
