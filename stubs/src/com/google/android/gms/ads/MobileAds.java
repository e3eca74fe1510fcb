// Plain stand-in for Google Mobile Ads: MobileAds, the set-up of the ads SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Set-up of the ads SDK. No ad is ever fetched.
 */
public final class MobileAds {

    private static String applicationId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        applicationId = applicationCode;
    }

    /** The app id given to the last initialize, or null. */
    public static String getApplicationId() {
        return applicationId;
    }

    /** A new rewarded video ad for the context. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /** Forgets the app id and sets the interstitial count back to 0. */
    public static void reset() {
        applicationId = null;
        InterstitialAd.resetShownCount();
    }
}
