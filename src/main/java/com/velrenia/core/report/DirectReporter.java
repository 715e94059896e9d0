/*
 * Sends one report item to the report address at once, with no batching, retry or callback, so
 * whether it arrived goes unheard.
 */
package com.velrenia.core.report;

import com.velrenia.core.ad.AdUrls;
import com.velrenia.core.ad.model.ReportItem;
import com.velrenia.core.ad.net.upload.JsonUploader;
import com.velrenia.core.ad.net.upload.Uploader;

import java.util.Collections;

/**
 * Sends one report item to the report address at once.
 */
public final class DirectReporter {
    private static DirectReporter instance;

    private DirectReporter() {
    }

    /**
     * Created on first call; synchronized so concurrent first calls share one instance.
     */
    public static synchronized DirectReporter getInstance() {
        if (instance == null) {
            instance = new DirectReporter();
        }
        return instance;
    }

    public void send(ReportItem item) {
        // Wraps the one item's JSON in a list, so the body's data array holds one object.
        Uploader uploader = new JsonUploader(Collections.singletonList(item.toJson().toString()));
        uploader.setOption(Uploader.OPTION_URL, AdUrls.getDaUrl());
        uploader.start();
    }
}
