// Plain stand-in for Google Play games services: Participant, a player's place in a room.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.Player;

public final class Participant {

    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;
    public static final int STATUS_LEFT = 4;

    private final String participantId;
    private final int status;
    private final Player player;

    public Participant(String participantId, int status, Player player) {
        this.participantId = participantId;
        this.status = status;
        this.player = player;
    }

    public String getParticipantId() {
        return participantId;
    }

    public int getStatus() {
        return status;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * The name is taken from the player, so a null player throws here, unlike the service's
     * Participant, which still gives a name.
     */
    public String getDisplayName() {
        return player.getDisplayName();
    }

    public Uri getIconImageUri() {
        return player.getIconImageUri();
    }
}
