// Plain stand-in for Google Play games services: PendingResult, a result that is already known.
package com.google.android.gms.common.api;

/** The result is worked out when the call is made, so a callback is answered at once. */
public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
