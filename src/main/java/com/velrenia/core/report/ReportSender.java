/*
 * Collects report items in a process-wide batch queue, built on AdBatchQueue, and uploads a batch
 * of them as JSON strings on the thread pool. ReportHelper.report adds items here when they match
 * the config's batch map. The transport is picked per batch from the config's tcp type read at
 * send time, so a config change affects the next batch.
 */
package com.velrenia.core.report;

import android.content.Context;

import com.velrenia.core.ad.AdBatchQueue;
import com.velrenia.core.ad.AdUrls;
import com.velrenia.core.ad.model.ReportItem;
import com.velrenia.core.ad.net.BatchSender;
import com.velrenia.core.ad.net.upload.JsonUploader;
import com.velrenia.core.ad.net.upload.Uploader;
import com.velrenia.core.stats.thread.ThreadPoolManager;
import com.velrenia.core.config.AdConfig;
import com.velrenia.core.load.OfmSdk;

import java.util.ArrayList;
import java.util.List;

public final class ReportSender extends AdBatchQueue<ReportItem> {
    private static ReportSender instance;

    private ReportSender(Context context) {
        super(context);
    }

    @Override
    public final void sendBatch(final List<ReportItem> batch) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public void run() {
                ArrayList<String> items = new ArrayList<>();
                // Each item is serialized up front, so later changes to an item do not affect this
                // upload.
                for (ReportItem reportItem : batch) {
                    items.add(reportItem.toJson().toString());
                }
                AdConfig config = OfmSdk.getInstance().getConfig();
                if (config != null) {
                    // Type 1 posts the strings through JsonUploader to the data URL with no
                    // callback, so the result is ignored. Any other type goes to BatchSender with
                    // that type, and a missing config falls back to BatchSender with type 0.
                    if (config.getTcpType() != 1) {
                        new BatchSender(ReportSender.this.context, config.getTcpType(), items).send(0, null);
                        return;
                    }
                    Uploader uploader = new JsonUploader(items);
                    uploader.setOption(Uploader.OPTION_URL, AdUrls.getDaUrl());
                    uploader.setCallback(null);
                    uploader.start();
                    return;
                }
                new BatchSender(ReportSender.this.context, 0, items).send(0, null);
            }
        });
    }

    /**
     * Creates the single instance on first call with that call's context. Every later call returns
     * the same instance and ignores its context argument. The nested block locks the same class
     * monitor as the synchronized method.
     */
    public static synchronized ReportSender getInstance(Context context) {
        ReportSender reportSender;
        synchronized (ReportSender.class) {
            if (instance == null) {
                instance = new ReportSender(context);
            }
            reportSender = instance;
        }
        return reportSender;
    }
}
