/*
 * Hears whether an adapter's network SDK started or failed.
 */
package com.velrenia.mediation;

public interface OfmAdapterInitListener {
    void mediationSDKInitSuccess();

    void mediationSDKInitFail(String errorMsg);
}
