package com.velrenia.core.api;

/**
 * Told on the main thread when a new strategy names another mediation id than the one before.
 */
public interface OfmMediationSwitchListener {
    void onMediationSwitch(int oldMediationId, int newMediationId);
}
