// Plain stand-in for Google Mobile Ads: AdRequest, the request for an ad.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A request for an ad, with the ids of the test devices. No ad is ever fetched.
 */
public final class AdRequest {

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = Collections.unmodifiableSet(new LinkedHashSet<String>(builder.testDevices));
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }

    public static final class Builder {

        private final Set<String> testDevices = new LinkedHashSet<String>();

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            if (deviceId == null) {
                throw new NullPointerException("deviceId");
            }
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
