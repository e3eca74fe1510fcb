// Plain stand-in for Google Mobile Ads: MobileAds, the set-up of the ads SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** Sets the interstitial count back to 0 (between tests). */
    public static void reset() {
        InterstitialAd.resetShownCount();
    }
}
