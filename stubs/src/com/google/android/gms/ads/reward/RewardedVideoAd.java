// Plain stand-in for Google Mobile Ads: RewardedVideoAd, a video ad that gives a reward.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video. loadAd makes it loaded at once and tells the listener
 * onRewardedVideoAdLoaded(). show() on a loaded video unloads it and tells the listener
 * onRewardedVideoAdOpened(), onRewardedVideoStarted(), onRewarded(REWARD_TYPE, REWARD_AMOUNT)
 * and onRewardedVideoAdClosed(); on a video that is not loaded it does nothing. Like the real
 * one it must be used on the main thread.
 */
public class RewardedVideoAd {

    public static final String REWARD_TYPE = "undo";
    public static final int REWARD_AMOUNT = 3;

    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;
    private boolean paused;

    public RewardedVideoAd(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        requireMainThread("loadAd");
        if (adUnitId == null || request == null) {
            throw new NullPointerException("adUnitId and request must not be null");
        }
        this.adUnitId = adUnitId;
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isLoaded() {
        requireMainThread("isLoaded");
        return loaded;
    }

    public void show() {
        requireMainThread("show");
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener l = listener;
        if (l != null) {
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewarded(new RewardItem(REWARD_TYPE, REWARD_AMOUNT));
            l.onRewardedVideoAdClosed();
        }
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Drops the listener and the loaded video. */
    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    private static void requireMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(method + " must be called on the main UI thread.");
        }
    }
}
