/*
 * Tests of the TopOn adapter pieces and of the close handling in AdEventForwarder, using
 * NetworkTestBase's per-test server and activity. parse checks how TopOnConfig reads banner sizes
 * from local extras against its defaults. The init-manager test walks through a missing key, a
 * null context, a success and a repeat call. close wires a TestAdapter into a forwarder,
 * optionally rewards it, closes it and counts onAdClose calls in a shared one-element array.
 */
package com.velrenia.ofm_mediation_adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.load.AdEventForwarder;
import com.velrenia.core.load.AdListener;
import com.velrenia.core.load.AdapterFactory;
import com.velrenia.core.load.OfmSdk;
import com.velrenia.mediation.OfmAdapterInitListener;
import com.velrenia.mediation.OfmBaseFormatAdapter;
import com.velrenia.ofm_mediation_adapter.topon.TopOnConfig;
import com.velrenia.ofm_mediation_adapter.topon.TopOnOfmAdInfo;
import com.velrenia.ofm_mediation_adapter.topon.TopOnOfmBannerAdapter;
import com.velrenia.ofm_mediation_adapter.topon.TopOnOfmInitManager;
import com.velrenia.ofm_mediation_adapter.topon.TopOnOfmInterstitialAdapter;
import com.velrenia.ofm_mediation_adapter.topon.TopOnOfmRewardedVideoAdapter;
import com.velrenia.testing.Recorder;
import com.velrenia.testing.TestAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The TopOn adapter rules and the core's destroy-on-close rule that the ad jobs rest on.
 */
public class AdapterRulesTest extends NetworkTestBase {

    /**
     * Returns "widthxheight" after parseLocalData with defaults 720 and -2. A width or height is
     * taken only when it reads as a positive whole number, whether it comes as an Integer or a
     * String.
     */
    private static String parse(Object width, Object height) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("key_width", width);
        extras.put("key_height", height);
        TopOnConfig config = new TopOnConfig();
        config.parseLocalData(extras, 720, -2);
        return config.mWidth + "x" + config.mHeight;
    }

    @Test
    public void topOnConfigParsesPositiveSizesAndKeepsTheDefaults() {
        assertEquals("720x-2", parse(null, null));
        assertEquals("320x50", parse(320, "50"));
        // "0" is not positive and "12px" is not a number, so both defaults stay.
        assertEquals("720x-2", parse("0", "12px"));
        assertEquals("720x-2", parse("-5", ""));
    }

    @Test
    public void topOnInitManagerNeedsBothKeysAndThenAnswersAtOnce() {
        // Built by class name through AdapterFactory, the same way the core creates init adapters.
        TopOnOfmInitManager initManager = (TopOnOfmInitManager) AdapterFactory.createInitAdapter(TopOnOfmInitManager.class.getName());
        Map<String, Object> noKey = Collections.singletonMap("app_id", "topon_app_id");
        Recorder failed = new Recorder();
        // Only app_id is given, so sdk_key is missing. The failure message reports "AppKey:null"
        // and the manager stays uninitialized.
        initManager.initSDK(context, noKey, failed.listener(OfmAdapterInitListener.class));
        assertEquals(Collections.singletonList("mediationSDKInitFail"), failed.events);
        assertEquals("Please Check AppId:topon_app_id and AppKey:null is correct", failed.arg("mediationSDKInitFail"));
        assertFalse(initManager.hasInit());

        Map<String, Object> keys = new HashMap<>(noKey);
        keys.put("sdk_key", "topon_app_key");
        Recorder thrown = new Recorder();
        // A null context fails through the listener instead of throwing out, and leaves hasInit
        // false so the next call can still succeed.
        initManager.initSDK(null, keys, thrown.listener(OfmAdapterInitListener.class));
        assertEquals(Collections.singletonList("mediationSDKInitFail"), thrown.events);
        assertFalse(initManager.hasInit());
        Recorder started = new Recorder();
        initManager.initSDK(context, keys, started.listener(OfmAdapterInitListener.class));
        assertEquals(Collections.singletonList("mediationSDKInitSuccess"), started.events);
        assertTrue(initManager.hasInit());

        // Once initialized, the manager answers success at once even without sdk_key; the keys are
        // not checked again.
        Recorder repeat = new Recorder();
        initManager.initSDK(context, noKey, repeat.listener(OfmAdapterInitListener.class));
        assertEquals(Collections.singletonList("mediationSDKInitSuccess"), repeat.events);
    }

    @Test
    public void topOnStatusWithoutAnAdIsEmpty() {
        // Fresh adapters that never loaded are destroyed, and their status reports no fill data.
        for (OfmBaseFormatAdapter adapter : Arrays.asList(new TopOnOfmRewardedVideoAdapter(), new TopOnOfmInterstitialAdapter(),
                new TopOnOfmBannerAdapter())) {
            adapter.destroy();
            assertFalse(adapter.checkAdStatus().hasFillData());
        }
    }

    /**
     * closes is an array so the anonymous listener can bump a count shared by every call. A
     * rewarded close sends onAdReward before onAdClose.
     */
    private TestAdapter close(String adType, boolean rewarded, int[] closes) {
        TestAdapter adapter = new TestAdapter();
        AdTrackingInfo info = new AdTrackingInfo();
        info.setAdFormat(adType);
        info.setPlacementId("rule_placement");
        adapter.setOfmTrackingInfo(info);
        AdEventForwarder forwarder = new AdEventForwarder(adapter, OfmSdk.getInstance().getConfig(), new AdListener() {
            @Override
            public void onAdClose(IAdInfo adInfo) {
                closes[0]++;
            }
        });
        if (rewarded) {
            forwarder.onAdReward(TopOnOfmAdInfo.get());
        }
        forwarder.onAdClose(TopOnOfmAdInfo.get());
        return adapter;
    }

    @Test
    public void closeDestroysTheAdByItsType() {
        // Initializing gives OfmSdk the config that AdEventForwarder reads.
        init("demo_app_key");
        int[] closes = new int[1];
        // Formats "1", "3" and "2" are video, interstitial and banner. Closing destroys a rewarded
        // video and an interstitial at once, while an unrewarded video stays ready for now.
        TestAdapter rewardedVideo = close("1", true, closes);
        TestAdapter unrewardedVideo = close("1", false, closes);
        TestAdapter interstitial = close("3", false, closes);
        TestAdapter banner = close("2", false, closes);
        assertEquals(4, closes[0]);
        // TestAdapter is ready until destroyed
        assertFalse(rewardedVideo.ready);
        assertTrue(unrewardedVideo.ready);
        assertFalse(interstitial.ready);

        // The unrewarded video is destroyed on a delayed main-thread task. It is still ready at
        // 4900 ms and gone by 5100 ms, while the banner is never destroyed on close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(unrewardedVideo.ready);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(unrewardedVideo.ready);
        assertTrue(banner.ready);
    }
}
