/*
 * Carries an ad error as the SDK's own code and message plus, optionally, the code and message
 * reported by the underlying platform, and renders all four as a JSON string.
 */
package com.velrenia.core.api;

import org.json.JSONObject;

public class OfmAdError {
    public String errorCode;
    public String errorMsg;

    public String platformErrorCode;
    public String platformErrorMsg;

    /**
     * Leaves both platform fields null; the four-argument constructor fills them.
     */
    public OfmAdError(String code, String msg) {
        errorCode = code;
        errorMsg = msg;
    }

    public OfmAdError(String code, String msg, String platCode, String platMsg) {
        this(code, msg);
        platformErrorCode = platCode;
        platformErrorMsg = platMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPlatformErrorCode() {
        return platformErrorCode;
    }

    public String getPlatformErrorMsg() {
        return platformErrorMsg;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        // Keys are code, desc, platformCode and platformMSG; org.json drops a key whose value is
        // null, so an error built without platform details prints only code and desc.
        try {
            jsonObject.put("code", errorCode);
            jsonObject.put("desc", errorMsg);
            jsonObject.put("platformCode", platformErrorCode);
            jsonObject.put("platformMSG", platformErrorMsg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
