package com.velrenia.core.api;

/**
 * Hears the outcome of OfmSDK.initSDK, on the main thread.
 */
public interface OfmSDKInitListener {
    void onSuccess();

    void onFail(String errorMsg);
}
