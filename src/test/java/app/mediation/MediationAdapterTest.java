/*
 * Drives MediationAdapter through its interstitial and banner load paths against a mediation
 * server started for each test, after the SDK has been initialized with the demo app key. setUp
 * builds the adapter with a 320 by 50 size config and registers four unit configs in its cache.
 * The outcome helper issues one load, blocks until a callback fires, and notes whether the adapter
 * had recorded the loader by that moment. The tests then read loadedAds to check which loaders
 * were kept and whether they are ready.
 */
package app.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.adbase.AdapterConfig;
import app.adcache.AdUnitConfig;
import app.adloader.BannerAdLoader;
import app.adloader.InterstitialAdLoader;
import app.adrequest.AdRequest;
import app.ads.AdLoadCallback;

import com.velrenia.core.api.OfmSDK;
import com.velrenia.core.api.OfmSDKInitListener;
import com.velrenia.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stub.mediation.MediationServer;

/**
 * Job 22: MediationAdapter used as the app's ad framework uses it, against the network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationAdapterTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees another test's server.
     */
    private MediationServer server;
    private Context context;
    private MediationAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Started before initSDK so the init below has a server to answer it.
        server = TestEnv.startServer();
        context = RuntimeEnvironment.getApplication();
        // The listener may be called on another thread, so the AtomicReference carries the result
        // back. Null means no answer yet, which is what the await below polls for.
        final AtomicReference<String> init = new AtomicReference<>();
        OfmSDK.initSDK(context, "app_id", "demo_app_key", "", new OfmSDKInitListener() {
            @Override
            public void onSuccess() {
                init.set("success");
            }

            @Override
            public void onFail(String errorMsg) {
                // The message is stored as it is, so a failed init shows it in the assertEquals
                // failure below.
                init.set(errorMsg);
            }
        });
        TestEnv.await(() -> init.get() != null);
        // Fails setUp at once on a failed init, so load failures in the tests cannot be blamed on
        // the adapter by mistake.
        assertEquals("success", init.get());
        Map<String, Object> configMap = new HashMap<>();
        // Width 320 and height 50 are the banner size the adapter is given.
        configMap.put("key_width", 320);
        configMap.put("key_height", 50);
        adapter = new MediationAdapter(new AdapterConfig(configMap));
        // The first two units are expected to load in the tests below, and the last two to fail.
        adapter.cache.configs.put("inter_main", new AdUnitConfig("YOUR_INTERSTITIAL_PLACEMENT_ID"));
        adapter.cache.configs.put("banner_main", new AdUnitConfig("YOUR_BANNER_PLACEMENT_ID"));
        adapter.cache.configs.put("inter_empty", new AdUnitConfig("inter_no_plid"));
        adapter.cache.configs.put("inter_unknown", new AdUnitConfig("not_in_strategy"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns "loaded" or "failed: msg"; on "loaded" the loader was already in loadedAds.
     */
    private String outcome(boolean banner, String unitId) {
        final AtomicReference<String> outcome = new AtomicReference<>();
        AdLoadCallback callback = new AdLoadCallback() {
            @Override
            public void onLoaded() {
                // Checking loadedAds inside the callback means "loaded" proves the adapter stored
                // the loader before it notified the caller, not afterwards.
                outcome.set(adapter.loadedAds.containsKey(unitId) ? "loaded" : "loaded, not recorded");
            }

            @Override
            public void onError(String error) {
                outcome.set("failed: " + error);
            }
        };
        // The flag picks which adapter entry point runs. Both get the same callback, so both
        // report through one path.
        if (banner) {
            adapter.loadBanner(context, new AdRequest(unitId), callback);
        } else {
            adapter.loadInterstitial(context, new AdRequest(unitId), callback);
        }
        // Returns only after onLoaded or onError has set a value.
        TestEnv.await(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void loadInterstitialKeepsTheLoaderUnderItsUnit() {
        assertEquals("loaded", outcome(false, "inter_main"));
        InterstitialAdLoader loader = (InterstitialAdLoader) adapter.loadedAds.get("inter_main");
        assertTrue(loader.ad.isAdReady());
        // A size of 1 shows that only the unit that loaded was recorded.
        assertEquals(1, adapter.loadedAds.size());
    }

    @Test
    public void loadBannerKeepsTheLoaderUnderItsUnit() {
        assertEquals("loaded", outcome(true, "banner_main"));
        BannerAdLoader loader = (BannerAdLoader) adapter.loadedAds.get("banner_main");
        assertTrue(loader.banner.checkAdStatus().isReady());
        assertEquals(1, adapter.loadedAds.size());
    }

    @Test
    public void failedLoadsReachTheCallbackAndLeaveLoadedAds() {
        // A successful load comes first, so the failures below can be checked for leaving it
        // alone.
        assertEquals("loaded", outcome(false, "inter_main"));
        Object before = adapter.loadedAds.get("inter_main");
        assertTrue(outcome(false, "inter_empty").startsWith("failed: "));
        assertTrue(outcome(false, "inter_unknown").startsWith("failed: "));
        assertEquals(1, adapter.loadedAds.size());
        // assertSame requires the very same loader object, not merely an entry under the same key.
        assertSame(before, adapter.loadedAds.get("inter_main"));
    }
}
