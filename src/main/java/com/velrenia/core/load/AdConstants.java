/*
 * Holds the string keys, numeric codes, endpoint addresses, format names and event names used
 * across the loading code, grouped into nested holder classes. Other files use the EventCode names
 * as log labels and EVENT_TYPE_SHOW as a report type. They also use the TypeValues strings to
 * choose how a closed ad is destroyed, and PlacementKeys to read a network placement id from
 * server extras.
 */
package com.velrenia.core.load;

public final class AdConstants {
    public static final String SDK_VERSION = "MM_1.0.2";
    public static final boolean DEBUG_MODE = false;
    public static final String LEGACY_SDK_KEY = "anythink_sdk";
    public static final String GAID_KEY = "anythink_gaid";
    public static final String EXC_LOG_KEY = "exc_log";

    public static final String LOCAL_OS_KEY = "local_os";
    public static final String LOCAL_UA_KEY = "local_ua";

    /**
     * These integer codes are separate from the string codes such as "-1000" that AdLoader and
     * LoadTask pass to OfmAdError.
     */
    public static final int CODE_GENERIC_FAIL = -1;
    public static final int CODE_UNKNOWN = -2;
    public static final int CODE_TIMEOUT = -4444444;
    public static final int CODE_NOT_READY = -3333333;
    public static final int CODE_RETRY = -2222222;

    // 缓存 key 前缀
    public static String sdkTag = "OFM_SDK";
    /**
     * These keys are built once when the class initializes, so SDK_KEY reads "OFM_SDK_sdk". Later
     * writes to the non-final sdkTag do not change them.
     */
    public static final String SDK_KEY = sdkTag + "_sdk";
    public static final String APP_ID_KEY = sdkTag + "_appid";
    public static final String APP_KEY_KEY = sdkTag + "_appkey";
    public static final String STRATEGY_KEY = sdkTag + "_strategy";
    public static final int EVENT_TYPE_ONE = 1;
    /**
     * AdEventForwarder passes this as the report type when an ad is shown, and also when the video
     * starts for type "1" ads.
     */
    public static final int EVENT_TYPE_SHOW = 4;

    public static final class StorageKeys {
        // 异常日志
        public static final String LOG_KEY_SYSTEM = "exc_sys";
        public static final String LOG_KEY_BACKUP = "exc_bk";
        // 存放自定义UP id
        public static final String UP_ID_KEY = "UP_ID";
        public static final String UPLOAD_DATA_LEVEL_KEY = "UPLOAD_DATA_LEVEL";

        //用户设置的个性化广告状态
        public static final String PERSONALIZED_AD_STATE_KEY = "PERSONALIZED_AD_STATE";

        //网络SDK版本名称
        public static final String NETWORK_VERSION_NAME_KEY = "NETWORK_VERSION_NAME";


        public static final String OFM_INIT_TIME_KEY = "OFM_INIT_TIME";
    }

    // 与Api服务器通讯使用参数
    public static final class ApiConfig {
        public static final String KEY_CODE = "code";
        public static final int CODE_SUCCESS = 0;
        public static final String API_VERSION = "1.0";


        /**
         * Unlike its neighbours, KEY_DATA is not final and can be reassigned at runtime.
         */
        public static String KEY_DATA = "data";
        public static final String URL_APP = "https://api.adserver.example/v1/open/app";
        public static final String URL_DATA_ANALYTICS = "https://da.adserver.example/v1/open/da";
        public static final String URL_TRACKING = "https://tk.adserver.example/v1/open/mm/tk";
        public static final String URL_APP_BACKUP = "https://api.adserver.example/v1/open/app";
        public static final String URL_DATA_ANALYTICS_BACKUP = "https://da.adserver.example/v1/open/da";
        public static final String URL_TRACKING_BACKUP = "https://tk.adserver.example/v1/open/mm/tk";

    }

    // 广告类型
    public static final class FormatNames {
        public static final String FORMAT_SPLASH = "Splash";
        public static final String FORMAT_BANNER = "Banner";
        public static final String FORMAT_INTERSTITIAL = "Interstitial";
        public static final String FORMAT_REWARDED_VIDEO = "RewardedVideo";
        public static final String FORMAT_NATIVE = "Native";
    }


    // 状态码
    public static final class StatusCodes {
        public static final String ACTION_INIT = "init";
        public static final String CODE_0 = "0";
        public static final String CODE_1 = "1";
        public static final String CODE_2 = "2";
        public static final String CODE_3 = "3";
        public static final String CODE_4 = "4";
    }

    // ValueCode
    public static final class ValueCodes {
        public static final int VALUE_1 = 1;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
    }

    // TypeValues
    public static final class TypeValues {
        /**
         * AdEventForwarder compares the tracking info's ad type against TYPE_1 and TYPE_3 to
         * decide whether, and when, a closed ad's adapter is destroyed.
         */
        public static final String TYPE_1 = "1";
        public static final String TYPE_2 = "2";
        public static final String TYPE_3 = "3";
        public static final String TYPE_4 = "4";
    }

    // 事件上报的Key
    public static final class EventCode {
        /**
         * None of these event names are final, so any code can reassign them. AdLogger.logEvent
         * receives them as event and result labels.
         */
        public static String EVENT_REQUEST = "request";
        public static String EVENT_REQUEST_RESULT = "request_result";
        public static String EVENT_IMPRESSION = "impression";
        public static String EVENT_CLICK = "click";
        public static String EVENT_CLOSE = "close";
        public static String EVENT_SUCCESS = "success";
        public static String EVENT_FAIL = "fail";
        public static String EVENT_START = "start";
        public static String EVENT_BANNER = "banner";
        public static String EVENT_INTER = "inter";
        public static String EVENT_REWARD = "reward";
        public static String EVENT_NATIVE = "native";
        public static String EVENT_SPLASH = "splash";
        public static String EVENT_LOAD = "load";
        public static String EVENT_LOAD_RESULT = "load_result";
        public static String EVENT_SHOW = "show";
        public static String EVENT_ISREADY = "isready";
        public static String EVENT_STATUS = "status";
        public static String EVENT_HEADBIDDING = "headbidding";
        public static String EVENT_STRATEGY = "strategy";
        public static String EVENT_DESTROY = "destroy";
    }

    public static final class PlacementKeys {
        /**
         * LoadTask reads KEY_PLID from the server extras to get the network placement id.
         */
        public static final String KEY_PLACEMENT_ID = "pl_id";
        public static final String KEY_PLID = "plid";
    }
}
