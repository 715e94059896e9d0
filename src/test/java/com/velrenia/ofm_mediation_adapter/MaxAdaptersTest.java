/*
 * Tests of the AppLovin Max adapters, first end to end and then piece by piece. The first test
 * initializes the SDK with max_app_key. It drives an interstitial and a rewarded video through the
 * public API, checks listener order and that the cached ad came from mediation 4, and waits for
 * tracking events 10, 12, 13 and 4 at the stub server. The other tests create MaxOfmInitManager
 * themselves and wait for hasInit before exercising banner sizing, the per-ad-unit rewarded
 * wrapper cache and init sharing and retry. They rely on NetworkTestBase clearing the wrapper
 * cache before each test.
 */
package com.velrenia.ofm_mediation_adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.MaxRewardedAdListener;
import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.load.AdapterFactory;
import com.velrenia.core.load.AdapterRegistry;
import com.velrenia.interstitial.api.OfmInterstitial;
import com.velrenia.mediation.OfmAdapterEventListener;
import com.velrenia.mediation.OfmAdapterInitListener;
import com.velrenia.mediation.OfmAdapterLoadListener;
import com.velrenia.mediation.OfmBaseInitAdapter;
import com.velrenia.ofm_mediation_adapter.max.MaxOfmBannerAdapter;
import com.velrenia.ofm_mediation_adapter.max.MaxOfmInitManager;
import com.velrenia.ofm_mediation_adapter.max.MaxOfmRewardedAd;
import com.velrenia.ofm_mediation_adapter.max.MaxUtil;
import com.velrenia.rewardvideo.api.OfmRewardVideo;
import com.velrenia.rewardvideo.api.OfmRewardVideoListener;
import com.velrenia.testing.RecordingInterstitialListener;
import com.velrenia.testing.Recorder;
import com.velrenia.testing.TestEnv;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Jobs 17 and 18 through the Max adapters (max_app_key, mediation 4), and the Max adapter rules
 * they rest on.
 */
public class MaxAdaptersTest extends NetworkTestBase {
    /**
     * The callbacks expected from one successful init, reused for several listeners.
     */
    private static final List<String> INIT_OK = Collections.singletonList("mediationSDKInitSuccess");

    @Test
    public void interstitialAndRewardedVideoRunThroughMax() {
        init("max_app_key");
        OfmInterstitial interstitial = new OfmInterstitial(activity, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        RecordingInterstitialListener listener = new RecordingInterstitialListener();
        interstitial.setAdListener(listener);
        interstitial.load(null);
        TestEnv.await(() -> listener.loaded);
        // The cached ad names mediation 4 and its Max placement, which shows the Max adapter
        // served it.
        assertEquals(4, interstitial.checkAdStatus().getCacheAdInfo().getMediationId());
        assertEquals("max_inter", interstitial.checkAdStatus().getCacheAdInfo().getNetworkPlacementId());
        interstitial.show(activity);
        TestEnv.await(() -> listener.events.contains("close"));
        assertEquals(Arrays.asList("show", "close"), listener.events);
        // The one cached ad is used up by showing it, so nothing is ready after the close.
        assertFalse(interstitial.isAdReady());

        OfmRewardVideo video = new OfmRewardVideo(activity, "YOUR_REWARDED_PLACEMENT_ID");
        Recorder recorder = new Recorder();
        video.setAdListener(recorder.listener(OfmRewardVideoListener.class));
        video.load(null);
        TestEnv.await(() -> recorder.events.contains("onRewardedVideoAdLoaded"));
        assertTrue(video.isAdReady());
        video.show(activity);
        TestEnv.await(() -> recorder.events.contains("onRewardedVideoAdClosed"));
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), recorder.events);
        assertFalse(video.isAdReady());
        // The rewarded placement must reach the server with all four of these event types.
        awaitEvents("YOUR_REWARDED_PLACEMENT_ID", 10, 12, 13, 4);
    }

    /**
     * localExtras are alternating key and value pairs; an odd count runs past the array's end.
     * Mediation id 4 matches the key under which bannerSizeRules registers the Max init manager.
     */
    private MaxOfmBannerAdapter loadBanner(String unitType, Object... localExtras) {
        MaxOfmBannerAdapter adapter = new MaxOfmBannerAdapter();
        AdTrackingInfo info = new AdTrackingInfo();
        info.setMediationId(4);
        adapter.setOfmTrackingInfo(info);
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("plid", "max_banner");
        if (unitType != null) {
            serverExtras.put("unit_type", unitType);
        }
        Map<String, Object> local = new HashMap<>();
        for (int i = 0; i < localExtras.length; i += 2) {
            local.put((String) localExtras[i], localExtras[i + 1]);
        }
        Recorder loading = new Recorder();
        // Waits for success only, so a load that fails leaves the test to time out in
        // TestEnv.await.
        adapter.innerLoadAd(activity, serverExtras, local, null, loading.listener(OfmAdapterLoadListener.class));
        TestEnv.await(() -> loading.events.contains("onAdLoadSuccess"));
        return adapter;
    }

    /**
     * Reads the banner view's layout parameters, which are in pixels, not dp.
     */
    private static String size(MaxOfmBannerAdapter adapter) {
        ViewGroup.LayoutParams params = adapter.getBannerView().getLayoutParams();
        return params.width + "x" + params.height;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerSizeRules() {
        MaxOfmInitManager initManager = (MaxOfmInitManager) AdapterFactory.createInitAdapter(MaxOfmInitManager.class.getName());
        initManager.initSDK(context, Collections.singletonMap("sdk_key", "max_sdk_key"), null);
        TestEnv.await(initManager::hasInit);
        // Registered under "4" so the banner loads below, tagged with mediation 4, find an
        // initialized manager.
        AdapterRegistry.getInstance().putInitAdapter("4", initManager);

        // density 2: MREC is 300x250 dp, the default full width by 50 dp, and adaptive the same on a phone
        assertEquals("600x500", size(loadBanner("1", "key_width", "320", "key_height", "100")));
        // For unit_type "0" the given sizes are used as pixels, with "320" as a String and 100 as
        // an Integer both accepted, giving 320x100.
        assertEquals("320x100", size(loadBanner("0", "key_width", "320", "key_height", 100)));
        assertEquals("320x100", size(loadBanner(null, "key_width", "320", "key_height", "100", "is_adaptive", "true")));
        // Without a height, width is -1 (MATCH_PARENT) and height is 100 px, which is 50 dp at
        // density 2.
        assertEquals("-1x100", size(loadBanner(null, "key_width", "320", "is_adaptive", true)));
        // A non-numeric width falls back to the default full-width, 50 dp banner.
        assertEquals("-1x100", size(loadBanner(null, "key_width", "wide")));

        // shown once it is attached and visible
        MaxOfmBannerAdapter adapter = loadBanner(null);
        Recorder events = new Recorder();
        // Setting the listener alone sends nothing; onAdShow comes only once the view is attached.
        adapter.setEventListener(events.listener(OfmAdapterEventListener.class));
        assertTrue(events.events.isEmpty());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adapter.getBannerView());
        assertEquals(Collections.singletonList("onAdShow"), events.events);

        // destroyed while its first load runs, it stays unready
        MaxOfmBannerAdapter destroyed = new MaxOfmBannerAdapter();
        destroyed.setOfmTrackingInfo(adapter.getOfmAdTrackingInfo());
        destroyed.innerLoadAd(activity, Collections.singletonMap("plid", "max_banner"), new HashMap<>(), null, null);
        destroyed.destroy();
        // Runs the queued main-thread work, so a late load result has had its chance to mark the
        // adapter ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(destroyed.isAdReady());
    }

    @Test
    public void oneRewardedWrapperPerAdUnitRelaysToTheLatestListeners() {
        MaxOfmInitManager initManager = (MaxOfmInitManager) AdapterFactory.createInitAdapter(MaxOfmInitManager.class.getName());
        initManager.initSDK(context, Collections.singletonMap("sdk_key", "max_sdk_key"), null);
        TestEnv.await(initManager::hasInit);

        // getInstance keeps one wrapper per ad unit: the same unit returns the same object, and
        // another unit returns a new one.
        MaxOfmRewardedAd first = MaxOfmRewardedAd.getInstance("unit_a", initManager.getAppLovinSdk(), activity);
        assertSame(first, MaxOfmRewardedAd.getInstance("unit_a", initManager.getAppLovinSdk(), activity));
        assertNotSame(first, MaxOfmRewardedAd.getInstance("unit_b", initManager.getAppLovinSdk(), activity));

        Recorder earlier = new Recorder();
        Recorder later = new Recorder();
        Recorder shown = new Recorder();
        // Two loads on one wrapper. The earlier listener hears nothing and the later one gets both
        // onAdLoaded calls, so the wrapper relays every result to the latest listener.
        first.load(earlier.listener(MaxRewardedAdListener.class));
        first.load(later.listener(MaxRewardedAdListener.class));
        TestEnv.await(first::isReady);
        // Show events go only to the listener passed to show, and the wrapper is no longer ready
        // after onAdHidden.
        first.show(shown.listener(MaxRewardedAdListener.class));
        TestEnv.await(() -> shown.events.contains("onAdHidden"));
        assertTrue(earlier.events.isEmpty());
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded"), later.events);
        assertEquals(Arrays.asList("onAdDisplayed", "onRewardedVideoStarted", "onRewardedVideoCompleted", "onUserRewarded",
                "onAdHidden"), shown.events);
        assertFalse(first.isReady());
    }

    @Test
    public void initManagerSharesOneInitAndRetriesAfterAFailure() {
        MaxOfmInitManager initManager = (MaxOfmInitManager) AdapterFactory.createInitAdapter(MaxOfmInitManager.class.getName());
        Recorder failed = new Recorder();
        // An empty sdk_key fails at once, and the status returns to NO_INIT so a later call may
        // try again.
        initManager.initSDK(context, new HashMap<>(), failed.listener(OfmAdapterInitListener.class));
        assertEquals(Collections.singletonList("mediationSDKInitFail"), failed.events);
        assertEquals("Max: sdk_key can not be empty", failed.arg("mediationSDKInitFail"));
        assertEquals(OfmBaseInitAdapter.NO_INIT, initManager.mInitStatus.get());

        Map<String, Object> keys = Collections.singletonMap("sdk_key", "max_sdk_key");
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Both calls come in before init finishes. The status stays IN_INITIALIZING, and each
        // waiting listener later gets one success.
        initManager.initSDK(context, keys, first.listener(OfmAdapterInitListener.class));
        initManager.initSDK(context, keys, second.listener(OfmAdapterInitListener.class));
        assertEquals(OfmBaseInitAdapter.IN_INITIALIZING, initManager.mInitStatus.get());
        assertFalse(initManager.hasInit());
        TestEnv.await(initManager::hasInit);
        assertEquals(INIT_OK, first.events);
        assertEquals(INIT_OK, second.events);
        // After init, MaxUtil's country code equals the default locale's country.
        assertEquals(Locale.getDefault().getCountry(), MaxUtil.getCountryCode());

        Recorder repeat = new Recorder();
        // Once initialized, the manager answers success even with empty keys.
        initManager.initSDK(context, new HashMap<>(), repeat.listener(OfmAdapterInitListener.class));
        assertEquals(INIT_OK, repeat.events);
    }
}
