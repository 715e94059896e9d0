/*
 * Collects report items and passes them to the subclass's sendBatch in groups. A group is sent
 * when the item count reaches the configured maximum, or when a main-thread timer, started by an
 * item that lands in an empty queue, runs out and flushes everything. With an interval of zero or
 * less no timer is made, and each item is sent on its own as it arrives. The items list is changed
 * under the instance lock in addItem and flush, while the timer is created and cancelled on the
 * main thread through ThreadHelper.
 */
package com.velrenia.core.ad;

import android.content.Context;
import android.os.CountDownTimer;

import com.velrenia.core.ad.model.AdItem;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.core.util.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBatchQueue<T extends AdItem> {

    /**
     * Items not yet handed to sendBatch; addItem and flush change it while holding the instance
     * lock.
     */
    public ArrayList<T> items = new ArrayList<>();

    public Context context;

    public String appKey;

    /**
     * Receives a new list that the queue no longer holds, and is called while the queue's lock is
     * held.
     */
    public abstract void sendBatch(List<T> batch);

    /**
     * The timeout and batch size of report items, the strategy's "da" settings; EventReporter
     * takes the "tk" ones.
     */
    public long getInterval(AdConfig config) {
        return config.getDaInterval();
    }

    public int getMaxAmount(AdConfig config) {
        return config.getDaMaxAmount();
    }

    /**
     * Assigned and cancelled only inside runnables posted to the main thread.
     */
    public CountDownTimer timer;

    public AdBatchQueue(Context context) {
        // Keeps the application context instead of the one passed in, which may live for a shorter
        // time.
        this.context = context.getApplicationContext();
        this.appKey = OfmSdk.getInstance().getAppKey();
    }

    public final synchronized void addItem(final T item) {
        final AdConfig config = OfmSdk.getInstance().getConfig();
        boolean isFlush = false;
        // if first time
        if (this.items.isEmpty()) {
            if(getInterval(config) > 0) {
                ThreadHelper.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The countdown and the tick step are both the interval, so for an
                        // interval of 30000 the queue flushes once, 30 s after the first item.
                        timer = new CountDownTimer(getInterval(config), getInterval(config)) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                onTimeout(AdBatchQueue.this);
                            }
                        };
                        timer.start();
                    }
                });
            } else {
                isFlush = true;
            }
        }
        this.items.add(item);
        flush(isFlush);
    }

    private synchronized void flush(boolean all) {
        AdConfig config = OfmSdk.getInstance().getConfig();
        if (all) {
            ArrayList<T> batch = new ArrayList<>();
            batch.addAll(items);
            if (batch.size() > 0) {
                sendBatch(batch);
            }
            items.clear();
        } else {
            ArrayList<T> batch = new ArrayList<>();
            // Takes the first max items, walking down from the highest index so each remove does
            // not shift the indices still to visit; the batch is in reverse order, e.g. max 3 and
            // [a,b,c,d] give batch [c,b,a] and leave [d].
            if (items.size() >= getMaxAmount(config)) {
                for (int i = getMaxAmount(config) - 1; i >= 0; i--) {
                    T element = items.get(i);
                    batch.add(element);
                    items.remove(i);
                }
                if (batch.size() > 0) {
                    sendBatch(batch);
                }
            }
        }
        // 1. for batch items are full, clear timer
        // 2. for timeout, clear timer again
        final boolean emptied = items.isEmpty();
        // When a size flush leaves items behind, the running timer is kept and its timeout later
        // flushes the rest.
        ThreadHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Decided under the lock at the flush, so a timer that a later item starts is
                // posted after this and is not the one cancelled.
                if (emptied) {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        });
    }

    /**
     * Called from the timer on the main thread; flush takes the queue's lock before sending
     * everything.
     */
    public static void onTimeout(AdBatchQueue queue) {
        queue.flush(true);
    }


}
