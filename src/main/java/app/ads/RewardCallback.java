package app.ads;

/**
 * Hears whether a rewarded video earned its reward.
 */
public interface RewardCallback {
    void onResult(boolean rewarded);
}
