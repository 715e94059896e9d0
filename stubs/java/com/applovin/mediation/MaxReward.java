// Stand-in for the AppLovin SDK's MaxReward: the reward granted for a watched rewarded ad.
package com.applovin.mediation;

public class MaxReward {
    private final String mLabel;
    private final int mAmount;

    public MaxReward(String label, int amount) {
        mLabel = label;
        mAmount = amount;
    }
}
