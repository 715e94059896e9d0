package com.velrenia.core.util;

import android.os.Handler;
import android.os.Looper;

import com.velrenia.core.stats.thread.ThreadPoolManager;

/**
 * Posts work to the main thread through a Handler, or to ThreadPoolManager in the background.
 */
public final class ThreadHelper {

    private static ThreadHelper instance;

    private Handler handler;

    private ThreadHelper() {
    }

    /**
     * getInstance.
     *
     * @return util impl
     */
    public static synchronized ThreadHelper getInstance() {
        if (instance == null) {
            instance = new ThreadHelper();
        }

        return instance;
    }

    /**
     * Every public posting method goes through this check. Before init(), their runnables are
     * dropped after a warning, including the background ones that never use the handler.
     */
    private boolean isInitialized() {
        boolean initialized = handler != null;
        if (!initialized) {
            AdLogger.logWarning("ThreadHelper is not initialized");
        }

        return initialized;
    }

    private void removeTask(final Runnable runnable) {
        if (!isInitialized()) {
            return;
        }

        handler.removeCallbacks(runnable);
    }

    /**
     * Initialize the main thread handler.
     **/
    public final void init() {
        // The handler is bound to the main looper, so posted work runs on the UI thread whichever
        // thread calls init().
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Post a runnable to be executed in the background.
     *
     * @param runnable The runnable to be executed.
     **/
    public final void postBackground(final Runnable runnable) {
        if (!isInitialized()) {
            return;
        }

        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Post a delayed runnable on the handler.
     *
     * @param runnable The runnable to be posted.
     **/
    public final void postDelayed(final Runnable runnable) {
        if (!isInitialized()) {
            return;
        }

        // The delay is fixed at 5000 ms and cannot be chosen by the caller.
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Run the runnable directly if the current thread is the main thread, otherwise post it on the main thread handler.
     *
     * @param runnable The runnable to be run on the main thread.
     **/
    public final void runOnMainThread(final Runnable runnable) {
        if (!isInitialized()) {
            return;
        }

        // On the main thread the runnable runs synchronously before this method returns. On other
        // threads it is only queued.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Post the runnable on the main thread handler after the delay.
     *
     * @param runnable the runnable to be posted
     * @param delayMs the time to delay the post.
     */
    public final void runOnMainThreadDelayed(final Runnable runnable, long delayMs) {
        if (!isInitialized()) {
            return;
        }

        handler.postDelayed(runnable, delayMs);
    }

    /**
     * Post the given runnable to be executed in the background after the delay time.
     *
     * @param runnable the runnable to be posted
     * @param delayMs the time to delay the post.
     */
    public final void postBackgroundDelayed(final Runnable runnable, long delayMs) {
        if (!isInitialized()) {
            return;
        }

        ThreadPoolManager.getInstance().executeDelayed(runnable, delayMs);
    }
}
