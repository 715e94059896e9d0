/*
 * Delivers a load error to the callback when run, and AdLoader posts it to the main thread; with a
 * null callback, the error is dropped after it has been reported.
 */
package com.velrenia.core.load;

import com.velrenia.core.api.OfmAdError;

final class FailTask implements Runnable {
    private final AdLoader loader;
    private final AdLoadCallback callback;
    private final OfmAdError error;

    public FailTask(AdLoader loader, AdLoadCallback callback, OfmAdError error) {

        this.loader = loader;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (null != callback) {
            callback.onAdLoadFail(error);
        }
    }
}
