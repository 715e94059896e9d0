/*
 * Shared init state for one mediation SDK. mInitStatus moves from NO_INIT to IN_INITIALIZING while
 * a subclass's initSDK runs, then to INIT_SUCCESS through callbackResult, or back to NO_INIT so
 * that a failed init can be retried. Callers that arrive in the meantime wait in mInitListeners,
 * guarded by mLock.
 */
package com.velrenia.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class OfmBaseInitAdapter {
    public static final int NO_INIT = 0;
    public static final int IN_INITIALIZING = 1;
    public static final int INIT_SUCCESS = 2;
    public AtomicInteger mInitStatus = new AtomicInteger(NO_INIT);
    public final Object mLock = new Object();
    public List<OfmAdapterInitListener> mInitListeners = new ArrayList<>(3);

    public abstract void initSDK(Context context, Map<String, Object> serverExtras, OfmAdapterInitListener listener);

    /**
     * Notifies each queued listener, skipping nulls, then empties the queue, all while holding
     * mLock; the status changes only after every listener has run.
     */
    public void callbackResult(boolean isSuccess, String errorMsg) {
        synchronized (mLock) {
            int size = mInitListeners.size();
            for (int i = 0; i < size; i++) {
                OfmAdapterInitListener initListener = mInitListeners.get(i);
                if (initListener != null) {
                    if (isSuccess) {
                        initListener.mediationSDKInitSuccess();
                    } else {
                        initListener.mediationSDKInitFail(errorMsg);
                    }
                }
            }
            mInitListeners.clear();

            if (isSuccess) {
                mInitStatus.set(INIT_SUCCESS);
            } else {
                mInitStatus.set(NO_INIT);
            }
        }
    }

    public abstract boolean hasInit();

    public abstract void setCustomMaps(Context context, Map<String, Object> extras, Map<String, Object> switchMaps);

    public abstract void setLogDebug(boolean debug);

    public abstract void setPersonalizedAdState(int personalizedAdState);
}
