package com.velrenia.mediation;

/**
 * Also hears that the network SDK was initialized before, so no init was started.
 */
public interface OfmAdapterInitExListener extends OfmAdapterInitListener {
    void onAlreadyInitialized();
}
