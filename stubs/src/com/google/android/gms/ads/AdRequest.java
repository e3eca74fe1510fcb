// Plain stand-in for Google Mobile Ads: AdRequest, the request for an ad.
package com.google.android.gms.ads;

/** Nothing is fetched, so a request carries nothing. */
public final class AdRequest {

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
