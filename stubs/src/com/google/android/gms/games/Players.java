// Plain stand-in for Google Play games services: Players, the API that tells who is signed in.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * There is one local player on this device; it is the current player of every connected client.
 */
public final class Players {

    public static final String LOCAL_PLAYER_ID = "player_local";
    public static final String LOCAL_DISPLAY_NAME = "Local Player";

    private static final Player LOCAL_PLAYER = new Player(LOCAL_PLAYER_ID, LOCAL_DISPLAY_NAME,
            Player.iconUriFor(LOCAL_PLAYER_ID));

    Players() {
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        Games.requireConnected(client);
        return LOCAL_PLAYER;
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        Games.requireConnected(client);
        return LOCAL_PLAYER_ID;
    }

    /** The local player, whether or not anyone is signed in (used by the stand-in itself). */
    public static Player localPlayer() {
        return LOCAL_PLAYER;
    }
}
