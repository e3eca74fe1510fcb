// Plain stand-in for Google Mobile Ads: AdSize, the size of a banner.
package com.google.android.gms.ads;

/** The stand-in's banners are empty views, so a size carries nothing. */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
