// Plain stand-in for Google Play games services: Participant, a player's place in a room.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Player;

/**
 * A player in a room, as seen when the room was handed out (a snapshot: it does not change
 * afterwards).
 */
public final class Participant implements Parcelable {

    public static final int STATUS_NOT_INVITED_YET = 0;
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;
    public static final int STATUS_DECLINED = 3;
    public static final int STATUS_LEFT = 4;

    private final String participantId;
    private final int status;
    private final boolean connectedToRoom;
    private final Player player;

    public Participant(String participantId, int status, boolean connectedToRoom, Player player) {
        this.participantId = participantId;
        this.status = status;
        this.connectedToRoom = connectedToRoom;
        this.player = player;
    }

    public String getParticipantId() {
        return participantId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isConnectedToRoom() {
        return connectedToRoom;
    }

    public Player getPlayer() {
        return player;
    }

    public String getDisplayName() {
        return player != null ? player.getDisplayName() : null;
    }

    public Uri getIconImageUri() {
        return player != null ? player.getIconImageUri() : null;
    }

    @Override
    public String toString() {
        return "Participant{" + participantId + ", status=" + status
                + ", connected=" + connectedToRoom + ", " + player + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(participantId);
        dest.writeInt(status);
        dest.writeInt(connectedToRoom ? 1 : 0);
        dest.writeInt(player != null ? 1 : 0);
        if (player != null) {
            dest.writeString(player.getPlayerId());
            dest.writeString(player.getDisplayName());
            Uri icon = player.getIconImageUri();
            dest.writeString(icon != null ? icon.toString() : null);
        }
    }

    public static final Parcelable.Creator<Participant> CREATOR =
            new Parcelable.Creator<Participant>() {
                @Override
                public Participant createFromParcel(Parcel source) {
                    String id = source.readString();
                    int status = source.readInt();
                    boolean connected = source.readInt() != 0;
                    Player player = null;
                    if (source.readInt() != 0) {
                        String playerId = source.readString();
                        String name = source.readString();
                        String icon = source.readString();
                        player = new Player(playerId, name, icon != null ? Uri.parse(icon) : null);
                    }
                    return new Participant(id, status, connected, player);
                }

                @Override
                public Participant[] newArray(int size) {
                    return new Participant[size];
                }
            };
}
