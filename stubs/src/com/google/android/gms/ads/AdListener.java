// Plain stand-in for Google Mobile Ads: AdListener, told about an ad's events.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
