/*
 * Sits between a format adapter and the app's AdListener. Each adapter callback is logged through
 * AdLogger, reported through EventReporter with a numeric type, and then forwarded with ad info
 * filled from the shared AdTrackingInfo. Show, click, video start and video end use report types
 * 4, 6, 8 and 9, and close triggers ReportHelper.reportAdShow. At close time, the rewarded flag
 * and the ad type decide whether the adapter is destroyed at once, destroyed on a posted task, or
 * left alone.
 */
package com.velrenia.core.load;

import android.text.TextUtils;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IBaseAdInfo;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.report.EventReporter;
import com.velrenia.core.report.ReportHelper;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.util.AdLogger;
import com.velrenia.core.util.ThreadHelper;
import com.velrenia.mediation.OfmAdapterEventListener;
import com.velrenia.mediation.OfmBaseFormatAdapter;

public final class AdEventForwarder implements OfmAdapterEventListener {
    public OfmBaseFormatAdapter adapter;
    public AdTrackingInfo trackingInfo;
    public AdListener listener;
    public AdConfig config;
    /**
     * onAdReward sets this flag, and only onAdClose reads it.
     */
    public boolean rewarded = false;

    public AdEventForwarder(OfmBaseFormatAdapter adapter, AdConfig config, AdListener listener) {
        this.adapter = adapter;
        // The tracking info is read once here, so the adapter must already carry it; LoadTask sets
        // it before loading.
        this.trackingInfo = adapter.getOfmAdTrackingInfo();
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void onAdShow(IBaseAdInfo adInfo) {
        // 上报展示
        reportEventWithInfo(AdConstants.EVENT_TYPE_SHOW, adInfo);
        AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_IMPRESSION, AdConstants.EventCode.EVENT_SUCCESS, "");
        if (null != listener) {
            listener.onAdShow(((IAdInfo) adInfo.fillData(trackingInfo)));
        }
    }

    @Override
    public void onAdClick(IBaseAdInfo adInfo) {
        AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_CLICK, AdConstants.EventCode.EVENT_SUCCESS, "");
        reportEvent(6);
        if (null != listener) {
            listener.onAdClick(((IAdInfo) adInfo.fillData(trackingInfo)));
        }
    }

    @Override
    public void onAdReward(IBaseAdInfo adInfo) {
        rewarded = true;
        if (null != listener) {
            listener.onAdReward(((IAdInfo) adInfo.fillData(trackingInfo)));
        }
    }

    @Override
    public void onAdClose(IBaseAdInfo adInfo) {
        AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_CLOSE, AdConstants.EventCode.EVENT_SUCCESS, "");
        ReportHelper.reportAdShow(config, trackingInfo);
        // For type "1" ads, the adapter is destroyed at once after a reward, and otherwise on a
        // task posted through ThreadHelper. Type "3" ads are destroyed immediately, and other
        // types keep their adapter. Destroy errors are swallowed so the listener still gets
        // onAdClose.
        if (TextUtils.equals(AdConstants.TypeValues.TYPE_1, trackingInfo.getAdType())) {
            if (rewarded) {
                try {
                    adapter.destroy();
                } catch (Throwable e) {

                }
            } else {
                ThreadHelper.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.destroy();
                        } catch (Throwable e) {

                        }
                    }
                });
            }
        } else if (TextUtils.equals(AdConstants.TypeValues.TYPE_3, trackingInfo.getAdType())) {
            try {
                adapter.destroy();
            } catch (Throwable e) {

            }
        }
        if (null != listener) {
            listener.onAdClose((IAdInfo) adInfo.fillData(trackingInfo));
        }
    }

    @Override
    public void onAdVideoStart(IBaseAdInfo adInfo) {
        // For type "1" ads, the show report and impression log are tied to video start and come
        // before the type 8 report.
        if (TextUtils.equals(AdConstants.TypeValues.TYPE_1, trackingInfo.getAdType())) {
            reportEventWithInfo(AdConstants.EVENT_TYPE_SHOW, adInfo);
            AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_IMPRESSION, AdConstants.EventCode.EVENT_SUCCESS, "");
        }

        reportEventWithInfo(8, adInfo);
        if (null != listener) {
            listener.onAdVideoStart((IAdInfo) adInfo.fillData(trackingInfo));
        }
    }

    @Override
    public void onAdVideoPlayFail(String errorCode, String errorMsg) {
        // The wrapped -1004 error goes to the log and error report, while the listener gets the
        // raw platform code and message.
        OfmAdError error = new OfmAdError("-1004", "Mediation video play fail, please check platform error.", errorCode, errorMsg);
        AdLogger.logEvent(trackingInfo, AdConstants.EventCode.EVENT_IMPRESSION, AdConstants.EventCode.EVENT_FAIL, error.toString());

        ReportHelper.reportAdError(config, trackingInfo, error);
        if (null != listener) {
            listener.onAdVideoPlayFail(errorCode, errorMsg);
        }
    }


    @Override
    public void onAdVideoEnd(IBaseAdInfo adInfo) {
        reportEvent(9);
        if (null != listener) {
            listener.onAdVideoEnd((IAdInfo) adInfo.fillData(trackingInfo));
        }
    }

    /**
     * Show and video-start reports fill in the network fields first. Click and video-end reports
     * send the tracking info as it stands.
     */
    private void reportEventWithInfo(int type, IBaseAdInfo adInfo) {
        fillTrackingInfo(adInfo);
        reportEvent(type);
    }

    private void reportEvent(int type) {
        // 打点
        EventReporter.getInstance(OfmSdk.getInstance().getContext()).report(type, trackingInfo);
    }

    private void fillTrackingInfo(IBaseAdInfo adInfo) {
        if (null == adInfo || !adInfo.hasFillData()) {
            return;
        }

        try {
            // 开关打开时填充三方网络广告信息
            if (config.getTkIlrdSwitch() == 1) {
                trackingInfo.setNetworkFirmId(adInfo.getNetworkFirmId());
                trackingInfo.setNetworkFirmName(adInfo.getNetworkFirmName());
                trackingInfo.setRevenue(adInfo.getRevenue() * 1000.0);
                trackingInfo.setCurrency(adInfo.getCurrency());
                trackingInfo.setOriginJson(adInfo.getOriginJsonString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
