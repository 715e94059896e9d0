/*
 * Initializes ATSDK for this instance and forwards custom and privacy settings to it. initSDK is
 * synchronized and guarded by hasInit, so calls after a success report success at once; it needs
 * app_id and sdk_key in serverExtras and reports failure through the listener when either is empty
 * or init throws. setCustomMaps passes custom data on and maps the GDPR switch, while COPPA and
 * CCPA switches are only logged.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.velrenia.mediation.OfmAdapterInitListener;
import com.velrenia.mediation.OfmBaseInitAdapter;

import java.util.Map;

public class TopOnOfmInitManager extends OfmBaseInitAdapter {
    private static final String TAG = "TopOnOfmInitManager";
    /**
     * TopOn App_ID
     */
    private String mAppId;
    /**
     * TopOn App_KEY
     */
    private String mAppKey;

    /**
     * 是否被初始化了
     */
    public boolean hasInit = false;


    private TopOnOfmInitManager() {
    }


    public boolean hasInit() {
        return hasInit;
    }

    /**
     * Synchronized so two threads cannot both pass the hasInit check and initialize twice;
     * initListener may be null.
     */
    public synchronized void initSDK(Context context, Map<String, Object> serverExtras, OfmAdapterInitListener initListener) {

        if (hasInit) {
            if (initListener != null) {
                initListener.mediationSDKInitSuccess();
            }
            return;
        }

        // Both values are cast to String, so a non-String value under either key throws
        // ClassCastException before the try, as does a null serverExtras.
        String appId = (String) serverExtras.get("app_id");
        String appKey = (String) serverExtras.get("sdk_key");

        // A missing or empty id or key fails here with both values in the message, e.g. "Please
        // Check AppId:null and AppKey:..." when app_id is absent.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            if (initListener != null) {
                initListener.mediationSDKInitFail("Please Check AppId:" + appId + " and AppKey:" + appKey + " is correct");
            }
            return;
        }

        if (!TextUtils.isEmpty(mAppId) && TextUtils.equals(mAppId, appId) && !TextUtils.isEmpty(mAppKey) && TextUtils.equals(mAppKey, appKey)) {
            return;
        }
        try {
            // The integration check runs only when network logging is on, so setLogDebug(true) has
            // to come before initSDK for it to run.
            if (ATSDK.isNetworkLogDebug()) {
                ATSDK.integrationChecking(context.getApplicationContext());
            }
            ATSDK.setInitType(1);
            ATSDK.init(context.getApplicationContext(), appId, appKey);
            // Set only once init has returned, so a call after a failed one tries again.
            hasInit = true;

            mAppId = appId;
            mAppKey = appKey;
            if (initListener != null) {
                initListener.mediationSDKInitSuccess();
            }
        } catch (Throwable e) {
            // After a throw the stored id and key stay unchanged, and only e.getMessage() reaches
            // the listener.
            if (initListener != null) {
                initListener.mediationSDKInitFail(e.getMessage());
            }
        }
    }

    /**
     * 设置Log是否打开
     *
     * @param debug 打开或者关闭
     */
    public void setLogDebug(boolean debug) {
        ATSDK.setNetworkLogDebug(debug);
    }


    /**
     * customMaps goes to ATSDK as it is; both maps must be non-null.
     */
    public void setCustomMaps(Context context, Map<String, Object> customMaps, Map<String, Object> switchMaps) {
        if (customMaps.containsKey("user_id")) {
            customMaps.get("user_id");
        }

        ATSDK.initCustomMap(customMaps);

        if (switchMaps.containsKey("app_gdpr_switch")) {
            if (switchMaps.get("app_gdpr_switch") instanceof Boolean) {
                Boolean app_gdpr_switch = (Boolean) switchMaps.get("app_gdpr_switch");
                // A Boolean true gives upload level 0 and false gives 1; a value of any other type
                // is ignored.
                ATSDK.setGDPRUploadDataLevel(context, app_gdpr_switch ? 0 : 1);
            }
        }

        // COPPA and CCPA switches are not set through ATSDK here, so a Boolean value only produces
        // an error log.
        if (switchMaps.containsKey("app_coppa_switch")) {
            if (switchMaps.get("app_coppa_switch") instanceof Boolean) {
                Log.e(TAG, "setCustomMaps: COPPA does not support setting via code");
            }
        }

        if (switchMaps.containsKey("app_ccpa_switch")) {
            if (switchMaps.get("app_ccpa_switch") instanceof Boolean) {
                Log.e(TAG, "setCustomMaps: CCPA does not support setting via code");
            }
        }
    }

    /**
     * Personalized-ad state is accepted and ignored.
     */
    @Override
    public void setPersonalizedAdState(int needPersonalized) {
    }

}
