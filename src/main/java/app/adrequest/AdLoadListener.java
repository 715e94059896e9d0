package app.adrequest;

/**
 * Hears a load only when its ad loaded.
 */
public interface AdLoadListener {
    void onAdLoaded();
}
