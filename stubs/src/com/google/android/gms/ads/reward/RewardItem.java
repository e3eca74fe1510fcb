// Plain stand-in for Google Mobile Ads: RewardItem, the reward a rewarded video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
