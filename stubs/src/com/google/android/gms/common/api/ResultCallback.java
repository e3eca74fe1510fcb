// Plain stand-in for Google Play games services: ResultCallback, the receiver of a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
