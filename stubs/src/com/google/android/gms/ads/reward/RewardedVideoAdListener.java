// Plain stand-in for Google Mobile Ads: RewardedVideoAdListener, told about the life of a rewarded video.
package com.google.android.gms.ads.reward;

/**
 * Told about a rewarded video's events.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
