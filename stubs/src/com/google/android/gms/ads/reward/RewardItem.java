// Plain stand-in for Google Mobile Ads: RewardItem, the reward a rewarded video gives.
package com.google.android.gms.ads.reward;

/**
 * A reward: a type and an amount.
 */
public final class RewardItem {

    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
