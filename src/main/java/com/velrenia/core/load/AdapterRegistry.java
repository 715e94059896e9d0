/*
 * Process-wide, lazily created registry of init adapters keyed by mediation key, together with
 * thread-safe sets of loaded placement ids, loaded ad-type and offer keys, and keys whose init
 * failed. The map is a ConcurrentHashMap and the sets are synchronized wrappers, so single reads
 * and writes need no outer lock, but all of these fields are public and can be reassigned
 * directly.
 */
package com.velrenia.core.load;

import com.velrenia.mediation.OfmBaseInitAdapter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdapterRegistry {

    public ConcurrentHashMap<String, OfmBaseInitAdapter> initAdapters = new ConcurrentHashMap<>(2);
    public Set<Integer> loadedIds;
    public Set<String> loadedKeys;
    public Set<String> initFailedKeys;

    private static AdapterRegistry instance;

    private AdapterRegistry() {
        loadedIds = Collections.synchronizedSet(new HashSet<>(2));
        loadedKeys = Collections.synchronizedSet(new HashSet<>(2));
        initFailedKeys = Collections.synchronizedSet(new HashSet<>(2));
    }

    /**
     * Synchronized on the class so concurrent first calls still create only one instance.
     */
    public synchronized static AdapterRegistry getInstance() {
        if (instance == null) {
            instance = new AdapterRegistry();
        }
        return instance;
    }


    private boolean hasLoadedId(int placementId) {
        return loadedIds.contains(placementId);
    }

    private boolean hasLoadedKey(String adType, int offerId) {
        // Keys join type and offer with an underscore, for example type banner and offer 7 give
        // banner_7; addLoadedKey must build the same form.
        return loadedKeys.contains(adType + "_" + offerId);
    }


    /**
     * A null adapter is ignored because ConcurrentHashMap rejects null values. A null mediation key
     * throws there as well.
     */
    public final void putInitAdapter(String mediationKey, OfmBaseInitAdapter initAdapter) {
        if (initAdapter != null) {
            initAdapters.put(mediationKey, initAdapter);
        }
    }

    public final OfmBaseInitAdapter getInitAdapter(String mediationKey) {
        return initAdapters.get(mediationKey);
    }


    private void addLoadedId(int placementId) {
        loadedIds.add(placementId);
    }

    private void addLoadedKey(String adType, int offerId) {
        loadedKeys.add(adType + "_" + offerId);
    }
}
