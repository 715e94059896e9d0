package app.ads;

/**
 * Hears whether a rewarded video earned its reward.
 */
public interface RewardCallback {
    void f(boolean rewarded);
}
