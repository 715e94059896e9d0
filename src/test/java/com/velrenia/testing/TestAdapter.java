/*
 * Format adapter for tests whose readiness is a public flag; destroy clears the flag, so isAdReady
 * turns false after it, and loading does nothing.
 */
package com.velrenia.testing;

import android.content.Context;

import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

/**
 * A format adapter whose readiness a test sets.
 */
public class TestAdapter extends OfmBaseFormatAdapter {
    public boolean ready = true;

    @Override
    public boolean isAdReady() {
        return ready;
    }

    @Override
    public void destroy() {
        ready = false;
    }

    @Override
    public void loadMediationAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> notificationExtras) {
    }
}
