/*
 * Builds ReportItem analytics events, each with its own fixed event id, from ad config, tracking
 * info and error data. All of them funnel into report, which runs on the shared thread pool. There
 * it stamps the time, applies the config's on/off switch and two per-event filter maps, and then
 * drops the item, queues it in the ReportSender batch, or sends it at once through DirectReporter.
 * When no SDK config is loaded, no filtering happens and every item goes out directly.
 */
package com.velrenia.core.report;

import android.text.TextUtils;

import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.ad.model.ReportItem;
import com.velrenia.core.stats.thread.ThreadPoolManager;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.load.OfmSdk;

import java.util.Map;

public final class ReportHelper {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_CLICKED = 1;
    public static final int STATUS_LOADED = 4;
    public static final int STATUS_FAILED = 5;

    /**
     * Any exception thrown while submitting the task is swallowed. The item is built on a pool
     * thread and then goes through report, which submits a second task. A null adConfig leaves the
     * type, group, config and third and fourth values unset.
     */
    public static void reportLoadStatus(final boolean loaded, final AdConfig adConfig, final String placementId, final int errorCode) {
        try {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public void run() {
                    ReportItem reportItem = new ReportItem();
                    reportItem.eventId = "1004662";
                    reportItem.placementId = placementId;
                    if (adConfig != null) {
                        reportItem.typeId = String.valueOf(adConfig.getTransactionType());
                        reportItem.groupId = String.valueOf(adConfig.getMediationId());
                        reportItem.configId = String.valueOf(adConfig.getConfigId());
                    }
                    // Success is encoded as "1" with "-1" in place of an error code. For example,
                    // loaded=false with errorCode 3 gives "0" and "3".
                    reportItem.firstValue = loaded ? "1" : "0";
                    reportItem.secondValue = loaded ? "-1" : String.valueOf(errorCode);
                    if (adConfig != null) {
                        reportItem.thirdValue = String.valueOf(adConfig.getStatVersion());
                        reportItem.fourthValue = String.valueOf(adConfig.getPlacementIntValue(placementId));
                    }
                    ReportHelper.report(reportItem);
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Returns at once; all filtering and sending happen later on a pool thread. The timestamp is
     * the time of that run, not of the call. The item is shared with the task, so the caller
     * should not change it after calling.
     */
    public static void report(final ReportItem reportItem) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public void run() {
                reportItem.timestamp = String.valueOf(System.currentTimeMillis());
                AdConfig config = OfmSdk.getInstance().getConfig();
                if (config != null) {
                    // With a config present, a data switch other than 1 discards every report.
                    if (config.getDaSwitch() != 1) {
                        return;
                    }
                    // Events matched by the block map are dropped
                    Map<String, String> blockMap = config.getDaNotKeysFt();
                    // An item with no filter tag is blocked whenever its event id is a key. A
                    // tagged item is blocked only if that key's value contains the tag; e.g. map
                    // "1004663" -> "x,y" drops a tag "y" show event but keeps tag "z". An empty or
                    // null map blocks nothing.
                    if (blockMap != null && blockMap.size() > 0) {
                        boolean blocked;
                        if (TextUtils.isEmpty(reportItem.filterTag)) {
                            blocked = blockMap.containsKey(reportItem.eventId);
                        } else if (blockMap.containsKey(reportItem.eventId)) {
                            String value = blockMap.get(reportItem.eventId);
                            blocked = !TextUtils.isEmpty(value) && value.contains(reportItem.filterTag);
                        } else {
                            blocked = false;
                        }
                        if (blocked) {
                            return;
                        }
                    }
                    // Events matched by the batch map are queued instead of sent at once
                    Map<String, String> batchMap = config.getDaRtKeysFt();
                    // The batch map uses the same matching as the block map. A present but empty
                    // map matches nothing, so those items still go out directly. A matched item is
                    // handed to the batch queue and not sent directly.
                    if (batchMap != null) {
                        boolean batched = true;
                        if (TextUtils.isEmpty(reportItem.filterTag)) {
                            batched = batchMap.containsKey(reportItem.eventId);
                        } else if (batchMap.containsKey(reportItem.eventId)) {
                            String value = batchMap.get(reportItem.eventId);
                            if (TextUtils.isEmpty(value) || !value.contains(reportItem.filterTag)) {
                                batched = false;
                            }
                        } else {
                            batched = false;
                        }
                        if (batched) {
                            ReportSender.getInstance(OfmSdk.getInstance().getContext()).addItem(reportItem);
                            return;
                        }
                    }
                }
                // Reached when the config is missing, or when the item passed the filters without
                // matching the batch map.
                DirectReporter.getInstance().send(reportItem);
            }
        });
    }

    /**
     * Both arguments are dereferenced without null checks. Setting the filter tag lets the block
     * and batch maps treat show events per tag, not just per event id.
     */
    public static void reportAdShow(AdConfig adConfig, AdTrackingInfo adTrackingInfo) {
        ReportItem reportItem = new ReportItem();
        reportItem.eventId = "1004663";
        reportItem.requestId = adTrackingInfo.getRequestId();
        reportItem.placementId = adTrackingInfo.getPlacementId();
        reportItem.typeId = String.valueOf(adTrackingInfo.getTypeId());
        reportItem.sessionId = adConfig.getSessionType();
        reportItem.groupId = String.valueOf(adConfig.getMediationId());
        reportItem.configId = String.valueOf(adTrackingInfo.getConfigId());
        reportItem.firstValue = String.valueOf(adTrackingInfo.getAdSourceId());
        reportItem.secondValue = String.valueOf(adTrackingInfo.getAdSourceIndex());
        reportItem.filterTag = adTrackingInfo.getFilterTag();
        report(reportItem);
    }

    /**
     * Needs non-null config, tracking info and error. The error and platform codes go in the
     * fourth to sixth values, leaving the third unset.
     */
    public static void reportAdError(AdConfig adConfig, AdTrackingInfo adTrackingInfo, OfmAdError ofmAdError) {
        ReportItem reportItem = new ReportItem();
        reportItem.eventId = "1004661";
        reportItem.requestId = adTrackingInfo.getRequestId();
        reportItem.placementId = adTrackingInfo.getPlacementId();
        reportItem.typeId = String.valueOf(adTrackingInfo.getTypeId());
        reportItem.groupId = String.valueOf(adConfig.getMediationId());
        reportItem.configId = String.valueOf(adTrackingInfo.getConfigId());
        reportItem.sessionId = adConfig.getSessionType();
        reportItem.firstValue = String.valueOf(adTrackingInfo.getAdSourceId());
        reportItem.secondValue = String.valueOf(adTrackingInfo.getAdSourceIndex());
        reportItem.fourthValue = ofmAdError.getErrorCode();
        reportItem.fifthValue = ofmAdError.getPlatformErrorCode();
        reportItem.sixthValue = ofmAdError.getPlatformErrorMsg();
        reportItem.filterTag = adTrackingInfo.getFilterTag();
        report(reportItem);
    }

    /**
     * The fourth value encodes the outcome: "1" for success and "2" for failure. The app key comes
     * from the SDK singleton, not from the config.
     */
    public static void reportResult(AdConfig adConfig, String result, boolean success) {
        ReportItem reportItem = new ReportItem();
        reportItem.eventId = "1004654";
        reportItem.appKey = OfmSdk.getInstance().getAppKey();
        reportItem.groupId = String.valueOf(adConfig.getMediationId());
        reportItem.configId = String.valueOf(adConfig.getConfigId());
        reportItem.firstValue = String.valueOf(adConfig.getStatVersion());
        reportItem.secondValue = String.valueOf(adConfig.getTransactionType());
        reportItem.thirdValue = result;
        if (success) {
            reportItem.fourthValue = "1";
        } else {
            reportItem.fourthValue = "2";
        }
        report(reportItem);
    }

    /**
     * Both tracking info and error may be null; each one that is missing leaves its group of
     * fields unset. The group id is written twice, to groupId and to the fifth value.
     */
    public static void reportError(AdTrackingInfo adTrackingInfo, String placementId, OfmAdError ofmAdError) {
        ReportItem reportItem = new ReportItem();
        reportItem.eventId = "1004655";
        reportItem.appKey = OfmSdk.getInstance().getAppKey();
        reportItem.placementId = placementId;
        if (adTrackingInfo != null) {
            reportItem.groupId = String.valueOf(adTrackingInfo.getGroupId());
            reportItem.configId = String.valueOf(adTrackingInfo.getConfigId());
            reportItem.firstValue = String.valueOf(adTrackingInfo.getAdSourceId());
            reportItem.secondValue = String.valueOf(adTrackingInfo.getTypeId());
            reportItem.fifthValue = String.valueOf(adTrackingInfo.getGroupId());
            reportItem.sixthValue = String.valueOf(adTrackingInfo.getAdSourceIndex());
        }
        if (ofmAdError != null) {
            reportItem.thirdValue = ofmAdError.getErrorCode();
            reportItem.fourthValue = ofmAdError.getErrorMsg();
            reportItem.seventhValue = ofmAdError.getPlatformErrorCode();
            reportItem.eighthValue = ofmAdError.getPlatformErrorMsg();
        }
        report(reportItem);
    }

    public static void reportTiming(String name, long firstTime, long secondTime, long thirdTime) {
        ReportItem reportItem = new ReportItem();
        reportItem.eventId = "1004635";
        if (!TextUtils.isEmpty(null)) {
            reportItem.placementId = null;
        }
        // The name and the three times are sent as strings in the first four values.
        reportItem.firstValue = name;
        reportItem.secondValue = String.valueOf(firstTime);
        reportItem.thirdValue = String.valueOf(secondTime);
        reportItem.fourthValue = String.valueOf(thirdTime);
        report(reportItem);
    }

    /**
     * All values are passed through unchanged. The config id is filled in only while an SDK config
     * is loaded.
     */
    public static void reportRequest(String firstValue, String secondValue, String thirdValue, String fourthValue, String placementId, String fifthValue, String sixthValue) {
        ReportItem reportItem = new ReportItem();
        reportItem.eventId = "1004664";
        reportItem.placementId = placementId;
        reportItem.firstValue = firstValue;
        reportItem.secondValue = secondValue;
        reportItem.thirdValue = thirdValue;
        reportItem.fourthValue = fourthValue;
        reportItem.fifthValue = fifthValue;
        reportItem.sixthValue = sixthValue;
        AdConfig config = OfmSdk.getInstance().getConfig();
        if (config != null) {
            reportItem.configId = String.valueOf(config.getConfigId());
        }
        report(reportItem);
    }
}
