/*
 * Callback contract through which ad holders report that an ad request either loaded or failed
 * with a message.
 */
package app.ads;

public interface AdLoadCallback {
    void onLoaded();
    void onError(String error);
}
