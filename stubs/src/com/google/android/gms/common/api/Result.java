// Plain stand-in for Google Play games services: Result, anything that carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    /** Every call of the stand-in succeeds. */
    default Status getStatus() {
        return new Status(0);
    }
}
