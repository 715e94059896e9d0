package com.velrenia.core.ad.net;

import android.content.Context;

import com.velrenia.core.ad.AdUrls;
import com.velrenia.core.ad.net.upload.JsonUploader;
import com.velrenia.core.ad.net.upload.Uploader;
import com.velrenia.core.util.AdLogger;

import java.util.List;

/**
 * Sends a batch of report items to the report address over HTTP. mode is the strategy's upload
 * mode, kept for the log.
 */
public final class BatchSender {
    private final int mode;
    private final List<String> items;

    public BatchSender(Context context, int mode, List<String> items) {
        this.mode = mode;
        this.items = items;
    }

    /**
     * retries: how many times a failed post is sent again.
     */
    public void send(final int retries, final Uploader.Callback callback) {
        Uploader uploader = new JsonUploader(items);
        uploader.setOption(Uploader.OPTION_URL, AdUrls.getDaUrl());
        uploader.setCallback(new Uploader.Callback() {
            @Override
            public void onSuccess(String reply) {
                if (callback != null) {
                    callback.onSuccess(reply);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                AdLogger.logWarning("report batch (mode " + mode + ") failed: " + errorMsg);
                if (retries > 0) {
                    send(retries - 1, callback);
                } else if (callback != null) {
                    callback.onFail(errorMsg);
                }
            }
        });
        uploader.start();
    }
}
