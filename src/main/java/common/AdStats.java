package common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import config.AdConfig;
import config.OnlineValue;

/**
 * The shipped settings (online values, interstitial rules) and the interstitial counters
 * (launchMillis, and per type ImpCapacity, Interval, ShowMillis).
 */
public class AdStats {
    public final List<OnlineValue> onlineValues = new CopyOnWriteArrayList<>();
    public final List<AdConfig> adConfigs = new CopyOnWriteArrayList<>();
    public final Map<String, Object> impressionData = new ConcurrentHashMap<>();

    public static class Holder {
        public static final AdStats config = new AdStats();
    }
}
