package com.velrenia.core.report;

import android.content.Context;

import com.velrenia.core.ad.AdBatchQueue;
import com.velrenia.core.ad.AdUrls;
import com.velrenia.core.ad.model.AdEventRecord;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.ad.net.upload.JsonUploader;
import com.velrenia.core.ad.net.upload.Uploader;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.stats.thread.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues tracking events (request 10, loaded 12, show 13, impression 4, click 6, video 8 and 9)
 * and posts them in batches to the tracking address.
 */
public final class EventReporter extends AdBatchQueue<AdEventRecord> {
    private static EventReporter instance;

    private EventReporter(Context context) {
        super(context);
    }

    /**
     * The context of the first call is kept.
     */
    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EventReporter(context);
        }
        return instance;
    }

    /**
     * Checked against the strategy and queued on the pool.
     */
    public void report(int eventType, AdTrackingInfo info) {
        ThreadPoolManager.getInstance().execute(new EventTask(this, eventType, info));
    }

    /**
     * For events whose tracking info was just filled with the ad's data.
     */
    public void reportEventWithInfo(int eventType, AdTrackingInfo info) {
        report(eventType, info);
    }

    /**
     * The record's JSON is taken now, so it holds the tracking info as it was when the event
     * happened.
     */
    public static void enqueue(EventReporter reporter, AdEventRecord record) {
        record.json = record.toJson();
        reporter.addItem(record);
    }

    @Override
    public long getInterval(AdConfig config) {
        return config.getTkInterval();
    }

    @Override
    public int getMaxAmount(AdConfig config) {
        return config.getTkMaxAmount();
    }

    @Override
    public void sendBatch(List<AdEventRecord> batch) {
        List<String> items = new ArrayList<>();
        for (AdEventRecord record : batch) {
            items.add(record.json.toString());
        }
        Uploader uploader = new JsonUploader(items);
        uploader.setOption(Uploader.OPTION_URL, AdUrls.getTkUrl());
        uploader.start();
    }
}
