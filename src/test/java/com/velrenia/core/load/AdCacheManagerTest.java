package com.velrenia.core.load;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.velrenia.core.config.AdConfig;
import com.velrenia.testing.TestAdapter;
import com.velrenia.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Which loaded ad the cache keeps per placement, by the config each came with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdCacheManagerTest {

    @Test
    public void adsOfTheCurrentConfigWin() throws Exception {
        TestEnv.reset();
        AdConfig current = AdConfig.parseJson("{\"mediation_id\":1}");
        AdConfig older = AdConfig.parseJson("{\"mediation_id\":1}");
        OfmSdk.getInstance().setConfig(current);
        AdCacheManager cache = AdCacheManager.getInstance();

        TestAdapter first = new TestAdapter();
        cache.cacheAd("p", first, current);
        // a ready ad of the current config is not replaced by one of another config
        cache.cacheAd("p", new TestAdapter(), older);
        assertSame(first, cache.getAd("p").getAdapter());
        // once it is no longer ready, the cache reads as empty and the other one goes in
        first.ready = false;
        assertNull(cache.getAd("p"));
        TestAdapter fromOlder = new TestAdapter();
        cache.cacheAd("p", fromOlder, older);
        assertSame(fromOlder, cache.getAd("p").getAdapter());
        // a cached ad of another config is replaced by any other-config ad
        TestAdapter third = new TestAdapter();
        cache.cacheAd("p", third, AdConfig.parseJson("{\"mediation_id\":4}"));
        assertSame(third, cache.getAd("p").getAdapter());
        // and always by one of the current config
        TestAdapter fresh = new TestAdapter();
        cache.cacheAd("p", fresh, current);
        assertSame(fresh, cache.getAd("p").getAdapter());
        // removeAd takes out only the wrapper it was given
        cache.removeAd("p", new com.velrenia.core.adapter.AdapterWrapper(fresh, current));
        assertSame(fresh, cache.getAd("p").getAdapter());
        cache.removeAd("p", cache.getAd("p"));
        assertNull(cache.getAd("p"));
    }
}
