// Plain stand-in for Google Play games services: GoogleApiClient, the connection of the local player.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.games.Games;

/**
 * The connection to the games service for the single local player. It is connected by a
 * successful sign-in (GameHelper); every connection counts as one session of the player.
 */
public class GoogleApiClient {

    private final Context context;
    private boolean connected;

    public GoogleApiClient(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (!connected) {
            connected = true;
            Games.Stats.recordSession();
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }
}
