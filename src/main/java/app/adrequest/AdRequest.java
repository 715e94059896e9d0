package app.adrequest;

/**
 * A request for the ad of one unit.
 */
public class AdRequest {
    public final String unitId;

    public AdRequest(String unitId) {
        this.unitId = unitId;
    }
}
