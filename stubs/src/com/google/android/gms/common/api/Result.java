// Plain stand-in for Google Play games services: Result, anything that carries a Status.
package com.google.android.gms.common.api;

/**
 * The outcome of an API call; every result carries its status.
 */
public interface Result {
    Status getStatus();
}
