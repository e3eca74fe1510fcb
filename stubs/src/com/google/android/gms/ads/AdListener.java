// Plain stand-in for Google Mobile Ads: AdListener, told about the life of a banner or interstitial ad.
package com.google.android.gms.ads;

/**
 * Told about an ad's events; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
