/*
 * Runs one HTTP POST on the shared pool and reports the reply to a callback. A subclass supplies
 * the body. The caller sets the address and callback, then calls start(). The body is built and
 * sent on a pool thread.
 */
package com.velrenia.core.ad.net.upload;

import com.velrenia.core.stats.thread.ThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP POST to the mediation server, run on the pool by start(). Option 1 is the address.
 */
public abstract class Uploader {
    /**
     * The only option setOption recognizes; any other number is ignored.
     */
    public static final int OPTION_URL = 1;

    private String url;
    private Callback callback;

    public final void setOption(int option, String value) {
        if (option == OPTION_URL) {
            url = value;
        }
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The request body.
     */
    protected abstract String body();

    /**
     * Set the address and callback before calling this, since the pool thread reads them when it
     * runs.
     */
    public final void start() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // body() runs on the pool thread too, so a throw from it also ends in onFail.
                    String reply = post(url, body());
                    if (callback != null) {
                        callback.onSuccess(reply);
                    }
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.onFail(String.valueOf(t));
                    }
                }
            }
        });
    }

    /**
     * Posts a JSON body and returns the reply's body; a status other than 200 throws.
     */
    public static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each wait at most 15 seconds before throwing.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body must be fully written before getResponseCode, which sends the request and
            // waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + status + " from " + url);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    reply.write(buffer, 0, n);
                }
            }
            // The reply is decoded as UTF-8 whatever charset the server names.
            return reply.toString("UTF-8");
        } finally {
            // Runs on success and on every throw, so the connection is always released.
            connection.disconnect();
        }
    }

    public interface Callback {
        void onSuccess(String reply);

        void onFail(String errorMsg);
    }
}
