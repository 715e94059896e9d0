/*
 * Callback contract that ad listeners use to report display events (shown, closed, rewarded,
 * failed) to app code.
 */
package app.ads;

public interface AdEventCallback {
    void onShown();
    void onClose();
    void onRewarded();
    void onError(String error);
}
