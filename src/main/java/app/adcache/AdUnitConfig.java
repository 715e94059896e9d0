package app.adcache;

/**
 * One ad unit: the SDK placement id its ads load from.
 */
public class AdUnitConfig {
    public final String placementId;

    public AdUnitConfig(String placementId) {
        this.placementId = placementId;
    }
}
