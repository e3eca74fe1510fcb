// Plain stand-in for Google Play games services: PendingResult, a result that is already known.
package com.google.android.gms.common.api;

/**
 * Holds the result of a call. The stand-in works it out when the call is made, so a callback
 * is answered at once on the calling thread. A result can be taken only once, either by a
 * callback or by await().
 */
public class PendingResult<R extends Result> {

    private final R result;
    private boolean consumed;

    public PendingResult(R result) {
        if (result == null) {
            throw new NullPointerException("result");
        }
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        if (callback == null) {
            throw new NullPointerException("callback");
        }
        consume();
        callback.onResult(result);
    }

    public R await() {
        consume();
        return result;
    }

    private void consume() {
        if (consumed) {
            throw new IllegalStateException("Result has already been consumed.");
        }
        consumed = true;
    }
}
