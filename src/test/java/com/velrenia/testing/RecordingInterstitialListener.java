/*
 * Test listener that captures an interstitial's callbacks. The load outcome goes into fields: the
 * info and a flag on success, the error on failure. Show, click, close and the video callbacks are
 * added as short names to one list in arrival order, so a test can check the exact display
 * sequence.
 */
package com.velrenia.testing;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.interstitial.api.OfmInterstitialListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what an interstitial's listener heard, in order.
 */
public class RecordingInterstitialListener implements OfmInterstitialListener {
    public final List<String> events = new ArrayList<>();
    public volatile boolean loaded;
    public volatile OfmAdError loadError;
    public IFilledAdInfo loadedInfo;

    @Override
    public void onInterstitialAdLoaded(IFilledAdInfo adInfo) {
        // This is stored before the volatile flag is set, so a thread that sees loaded as true
        // also sees this info.
        loadedInfo = adInfo;
        loaded = true;
    }

    @Override
    public void onInterstitialAdLoadFail(OfmAdError error) {
        loadError = error;
    }

    @Override
    public void onInterstitialAdShow(IAdInfo adInfo) {
        events.add("show");
    }

    @Override
    public void onInterstitialAdClicked(IAdInfo adInfo) {
        events.add("click");
    }

    @Override
    public void onInterstitialAdClose(IAdInfo adInfo) {
        events.add("close");
    }

    @Override
    public void onInterstitialAdVideoStart(IAdInfo adInfo) {
        events.add("videoStart");
    }

    @Override
    public void onInterstitialAdVideoEnd(IAdInfo adInfo) {
        events.add("videoEnd");
    }

    @Override
    public void onInterstitialAdVideoError(OfmAdError error) {
        events.add("videoError");
    }
}
