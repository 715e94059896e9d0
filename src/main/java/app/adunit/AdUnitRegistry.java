package app.adunit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad unit configs (app.adcache.AdUnitConfig) by unit id.
 */
public class AdUnitRegistry {
    public final Map<String, Object> configs;

    public AdUnitRegistry(int initialCapacity) {
        configs = new ConcurrentHashMap<>(initialCapacity);
    }
}
