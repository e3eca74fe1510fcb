// Plain stand-in for Google Play games services: Room, a real-time multiplayer room.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A room as it was when handed out (a snapshot: later changes come with a new Room).
 */
public final class Room {

    public static final int ROOM_VARIANT_DEFAULT = -1;

    public static final int ROOM_STATUS_INVITING = 0;
    public static final int ROOM_STATUS_AUTO_MATCHING = 1;
    public static final int ROOM_STATUS_CONNECTING = 2;
    public static final int ROOM_STATUS_ACTIVE = 3;

    private final String roomId;
    private final String creatorId;
    private final int status;
    private final int variant;
    private final List<Participant> participants;

    public Room(String roomId, String creatorId, int status, int variant,
            List<Participant> participants) {
        this.roomId = roomId;
        this.creatorId = creatorId;
        this.status = status;
        this.variant = variant;
        this.participants = Collections.unmodifiableList(new ArrayList<Participant>(participants));
    }

    public String getRoomId() {
        return roomId;
    }

    /** The participant id of the player who created the room. */
    public String getCreatorId() {
        return creatorId;
    }

    public int getStatus() {
        return status;
    }

    public int getVariant() {
        return variant;
    }

    /** A new list of the participants, creator first. */
    public ArrayList<Participant> getParticipants() {
        return new ArrayList<Participant>(participants);
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (Participant p : participants) {
            ids.add(p.getParticipantId());
        }
        return ids;
    }

    /** The participant id of a player in this room, or null if the player is not in it. */
    public String getParticipantId(String playerId) {
        for (Participant p : participants) {
            Player player = p.getPlayer();
            if (player != null && player.getPlayerId().equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }

    /** The participant with this id, or null. */
    public Participant getParticipant(String participantId) {
        for (Participant p : participants) {
            if (p.getParticipantId().equals(participantId)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Room{" + roomId + ", creator=" + creatorId + ", status=" + status
                + ", participants=" + participants + "}";
    }
}
