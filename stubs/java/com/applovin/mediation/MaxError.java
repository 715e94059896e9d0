// Stand-in for the AppLovin SDK's MaxError: an error code and its message.
package com.applovin.mediation;

public class MaxError {
    private final int mCode;
    private final String mMessage;

    public MaxError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getAdLoadFailureInfo() {
        return mMessage;
    }
}
