// Plain stand-in for Google Play games services: Player, a signed-in player's public data.
package com.google.android.gms.games;

import android.net.Uri;

/**
 * A player: id, display name and profile image uri.
 */
public final class Player {

    private final String playerId;
    private final String displayName;
    private final Uri iconImageUri;

    public Player(String playerId, String displayName, Uri iconImageUri) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
    }

    /** The uri of the profile image the stand-in gives a player. */
    public static Uri iconUriFor(String playerId) {
        return Uri.parse("content://com.google.android.gms.games.standin/images/" + playerId);
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return iconImageUri;
    }

    @Override
    public String toString() {
        return "Player{" + playerId + ", " + displayName + "}";
    }
}
