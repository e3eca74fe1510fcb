// Plain stand-in for Google Mobile Ads: AdView, a banner ad view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

/** An empty view: nothing is fetched or shown. */
public class AdView extends ViewGroup {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
