// Plain stand-in for Google Play games services: Room, a real-time multiplayer room.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/** The room as it was when handed out; later changes come with a new Room. */
public final class Room {

    private final String roomId;
    private final String creatorId;
    private final ArrayList<Participant> participants;

    Room(String roomId, String creatorId, ArrayList<Participant> participants) {
        this.roomId = roomId;
        this.creatorId = creatorId;
        this.participants = participants;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    /** The participant id of a player, or null if the player is not in the room. */
    public String getParticipantId(String playerId) {
        for (Participant p : participants) {
            if (p.getPlayer().getPlayerId().equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }
}
