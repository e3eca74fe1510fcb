// Plain stand-in for Google Mobile Ads: InterstitialAd, a full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Looper;

/**
 * A full-screen ad. loadAd (unit id set first) makes it loaded at once and tells the listener
 * onAdLoaded(). show() on a loaded ad counts the showing, unloads the ad and tells the listener
 * onAdOpened() then onAdClosed(); on an ad that is not loaded it does nothing. Like the real
 * one it must be used on the main thread. getShownCount() counts the showings of all
 * interstitials since the last resetShownCount().
 */
public final class InterstitialAd {

    private static int shownCount;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    /** How many interstitials were shown since the last resetShownCount(). */
    public static int getShownCount() {
        return shownCount;
    }

    public static void resetShownCount() {
        shownCount = 0;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        requireMainThread("loadAd");
        if (request == null) {
            throw new NullPointerException("request");
        }
        if (adUnitId == null) {
            throw new IllegalStateException(
                    "The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        requireMainThread("isLoaded");
        return loaded;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
        requireMainThread("show");
        if (!loaded) {
            return;
        }
        shownCount++;
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }

    static void requireMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(method + " must be called on the main UI thread.");
        }
    }
}
