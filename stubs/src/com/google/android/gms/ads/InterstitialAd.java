// Plain stand-in for Google Mobile Ads: InterstitialAd, a full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * loadAd loads it at once; show() counts the showing (over all interstitials), unloads it and
 * tells the listener onAdClosed().
 */
public final class InterstitialAd {

    private static int shownCount;

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public static int getShownCount() {
        return shownCount;
    }

    public static void resetShownCount() {
        shownCount = 0;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        shownCount++;
        loaded = false;
        adListener.onAdClosed();
    }
}
