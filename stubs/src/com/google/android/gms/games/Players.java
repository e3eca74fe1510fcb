// Plain stand-in for Google Play games services: Players, the API that tells who is signed in.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/** The one local player is the current player. */
public final class Players {

    private static final Player LOCAL_PLAYER = new Player("player_local", "Local Player");

    public Player getCurrentPlayer(GoogleApiClient client) {
        return LOCAL_PLAYER;
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return LOCAL_PLAYER.getPlayerId();
    }
}
