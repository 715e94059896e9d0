/*
 * Tests of TopOn-served interstitial, rewarded video and banner ads, driven through the public
 * classes after init with demo_app_key. The success tests check listener order, the cached ad's
 * details, that nothing is ready after a close, the day's impression count and the tracking events
 * and reports at the stub server. loadFailuresReachTheListenerWithTheirCodes uses other app keys
 * and bad placements to check the error codes and messages a failed load delivers.
 */
package com.velrenia.ofm_mediation_adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrenia.banner.api.OfmBanner;
import com.velrenia.banner.api.OfmBannerAd;
import com.velrenia.banner.api.OfmBannerEventListener;
import com.velrenia.banner.api.OfmBannerLoadListener;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.OfmAdStatusInfo;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.impression.ImpressionTracker;
import com.velrenia.interstitial.api.OfmInterstitial;
import com.velrenia.rewardvideo.api.OfmRewardVideo;
import com.velrenia.rewardvideo.api.OfmRewardVideoListener;
import com.velrenia.testing.RecordingInterstitialListener;
import com.velrenia.testing.Recorder;
import com.velrenia.testing.TestEnv;

import org.junit.Test;

import java.util.Arrays;

/**
 * Jobs 17-21 through the TopOn adapters (demo_app_key, mediation 1), as an app developer calls the
 * SDK.
 */
public class TopOnFormatsTest extends NetworkTestBase {
    private static final String INTER = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static final String REWARD = "YOUR_REWARDED_PLACEMENT_ID";
    private static final String BANNER = "YOUR_BANNER_PLACEMENT_ID";

    /**
     * The impression record is written asynchronously, so this waits for it to exist before
     * reading dayCount.
     */
    private int dayCount(String placementId) {
        TestEnv.await(() -> ImpressionTracker.getInstance(context).findRecord(placementId) != null);
        return ImpressionTracker.getInstance(context).findRecord(placementId).dayCount;
    }

    @Test
    public void interstitialLoadsShowsAndIsCountedAndReported() throws Exception {
        init("demo_app_key");
        OfmInterstitial interstitial = new OfmInterstitial(context, INTER);
        RecordingInterstitialListener listener = new RecordingInterstitialListener();
        interstitial.setAdListener(listener);
        interstitial.load(null);
        TestEnv.await(() -> listener.loaded);
        assertEquals(INTER, listener.loadedInfo.getOfmPlacementId());

        assertTrue(interstitial.isAdReady());
        OfmAdStatusInfo status = interstitial.checkAdStatus();
        assertTrue(status.isReady());
        ICacheAdInfo info = status.getCacheAdInfo();
        assertTrue(info.hasFillData());
        // Mediation 1 with the network placement "topon_inter" shows the TopOn adapter filled the
        // ad.
        assertEquals(1, info.getMediationId());
        assertEquals("topon_inter", info.getNetworkPlacementId());
        assertEquals(INTER, info.getOfmPlacementId());
        assertEquals("TopOn", info.getNetworkFirmName());

        interstitial.show(activity);
        TestEnv.await(() -> listener.events.contains("close"));
        // An interstitial reports show, video start, video end and close, in that order.
        assertEquals(Arrays.asList("show", "videoStart", "videoEnd", "close"), listener.events);
        assertFalse(interstitial.isAdReady());
        assertFalse(interstitial.checkAdStatus().isReady());

        // One show counts as one impression for the day.
        assertEquals(1, dayCount(INTER));
        awaitEvents(INTER, 10, 12, 13, 4);
        // awaitReport returns the server's item with key 1004663, whose pl_id must be this
        // placement.
        assertEquals(INTER, TestEnv.awaitReport(server, "1004663").getString("pl_id"));
    }

    @Test
    public void rewardedVideoRewardsBeforeItCloses() {
        init("demo_app_key");
        OfmRewardVideo video = new OfmRewardVideo(context, REWARD);
        Recorder recorder = new Recorder();
        video.setAdListener(recorder.listener(OfmRewardVideoListener.class));
        video.load(null);
        TestEnv.await(() -> recorder.events.contains("onRewardedVideoAdLoaded"));
        assertTrue(video.isAdReady());
        assertEquals("topon_reward", video.checkAdStatus().getCacheAdInfo().getNetworkPlacementId());

        video.show(activity);
        TestEnv.await(() -> recorder.events.contains("onRewardedVideoAdClosed"));
        // onReward arrives before onRewardedVideoAdClosed.
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), recorder.events);
        assertEquals(REWARD, recorder.<IAdInfo>arg("onReward").getOfmPlacementId());
        assertFalse(video.isAdReady());

        assertEquals(1, dayCount(REWARD));
        awaitEvents(REWARD, 10, 12, 13, 4);
        TestEnv.awaitReport(server, "1004663");
    }

    @Test
    public void bannerViewInAContainerIsShown() {
        init("demo_app_key");
        OfmBanner banner = new OfmBanner(activity, BANNER);
        Recorder loading = new Recorder();
        banner.setAdListener(loading.listener(OfmBannerLoadListener.class));
        banner.load(null);
        TestEnv.await(() -> loading.events.contains("onBannerLoaded"));
        assertTrue(banner.checkAdStatus().isReady());

        Recorder events = new Recorder();
        // show returns the banner at once, but onBannerShow waits until its view sits in a
        // container attached to the content view.
        OfmBannerAd bannerAd = banner.show(activity, events.listener(OfmBannerEventListener.class));
        assertNotNull(bannerAd);
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        container.addView(bannerAd.getBannerView());
        TestEnv.await(() -> events.events.contains("onBannerShow"));
        assertEquals(BANNER, events.<IAdInfo>arg("onBannerShow").getOfmPlacementId());
        assertEquals("topon_banner", events.<IAdInfo>arg("onBannerShow").getNetworkPlacementId());
        awaitEvents(BANNER, 10, 12, 13, 4);

        // Destroying the banner ad releases its view, so getBannerView returns null.
        bannerAd.destroy();
        assertNull(bannerAd.getBannerView());
    }

    private OfmAdError loadError(String appKey, String placementId) throws Exception {
        // Called before each init because one test runs loadError three times with different app
        // keys.
        TestEnv.reset();
        init(appKey);
        OfmInterstitial interstitial = new OfmInterstitial(context, placementId);
        RecordingInterstitialListener listener = new RecordingInterstitialListener();
        interstitial.setAdListener(listener);
        interstitial.load(null);
        // Waits for the error, then checks that no load success arrived as well.
        TestEnv.await(() -> listener.loadError != null);
        assertFalse(listener.loaded);
        return listener.loadError;
    }

    @Test
    public void loadFailuresReachTheListenerWithTheirCodes() throws Exception {
        // With no_format_app_key the load fails with -1001.
        assertEquals("-1001", loadError("no_format_app_key", INTER).getErrorCode());

        OfmAdError noKeys = loadError("no_keys_app_key", INTER);
        assertEquals("-1003", noKeys.getErrorCode());
        // The TopOn init failure message reaches the load error.
        assertTrue(noKeys.getErrorMsg(), noKeys.getErrorMsg().contains("AppId:topon_app_id and AppKey:null"));

        // A placement without a TopOn placement id fails with -1003. The platform message names
        // the placement and the platform code is empty.
        OfmAdError noPlid = loadError("demo_app_key", "inter_no_plid");
        assertEquals("-1003", noPlid.getErrorCode());
        assertEquals("", noPlid.getPlatformErrorCode());
        assertEquals("TopOn:not set placement in this Interstitial AD!placementId:inter_no_plid", noPlid.getPlatformErrorMsg());
    }
}
