// Plain stand-in for Google Play games services: GoogleApiClient, the local player's connection.
package com.google.android.gms.common.api;

/** Connected by GameHelper's sign-in. */
public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
