// Plain stand-in for Google Play games services: Player, a player's public data.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {

    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return Uri.parse("content://com.google.android.gms.games.standin/images/" + playerId);
    }
}
