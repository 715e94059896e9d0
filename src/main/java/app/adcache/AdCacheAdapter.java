package app.adcache;

import app.adunit.AdUnitRegistry;

/**
 * The adapter's cache, backed by the registry that holds its unit configs.
 */
public class AdCacheAdapter {
    public final AdUnitRegistry registry;

    public AdCacheAdapter(AdUnitRegistry registry) {
        this.registry = registry;
    }
}
