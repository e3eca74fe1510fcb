// Plain stand-in for Google Play games services: RealTimeMultiplayer, the API for real-time rooms.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One room at a time, of the local player and RemotePeer, who joins a created room at once.
 * Callbacks run on the calling thread, except onLeftRoom (see leave).
 */
public final class RealTimeMultiplayer {

    public static final int REAL_TIME_MESSAGE_FAILED = -1;
    public static final String ACTION_SHOW_WAITING_ROOM =
            "com.google.android.gms.games.standin.SHOW_WAITING_ROOM";

    public interface ReliableMessageSentCallback {
    }

    static final String LOCAL_ID = "p_local";
    static final String REMOTE_ID = "p_remote";

    RoomConfig config;
    String roomId;
    /** Numbers rooms and invitations. */
    int count;
    boolean localIsCreator;
    boolean localLeft;
    /** The peer's Participant status, 0 while it is not in the room. */
    int remoteStatus;
    boolean remoteConnected;
    String remoteName = "Remote Player";
    /** The messages the peer received in the current (or last) room. */
    final List<byte[]> received = new ArrayList<>();

    public void create(GoogleApiClient client, RoomConfig config) {
        boolean invite = !config.invitees.isEmpty();
        open(config, true, invite ? Participant.STATUS_INVITED : 0);
        config.updateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room());
        if (invite) {
            config.statusListener.onPeerInvitedToRoom(room(), remoteIds());
        } else {
            config.statusListener.onRoomAutoMatching(room());
        }
        remoteStatus = Participant.STATUS_JOINED;
        remoteConnected = true;
        config.statusListener.onPeerJoined(room(), remoteIds());
        connect();
    }

    /** Accepts an invitation of RemotePeer, who created the room. */
    public void join(GoogleApiClient client, RoomConfig config) {
        Games.Invitations.accept(config.invitationId);
        open(config, false, Participant.STATUS_JOINED);
        remoteConnected = true;
        config.updateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room());
        connect();
    }

    /** Like the service, reports onLeftRoom later, on the main looper. */
    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        localLeft = true;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
    }

    /** Fails once the local player has left or the peer is gone. */
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
            byte[] messageData, String roomId, String recipientParticipantId) {
        if (localLeft || !remoteConnected) {
            return REAL_TIME_MESSAGE_FAILED;
        }
        received.add(messageData);
        return received.size();
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room,
            int minParticipantsToStart) {
        return new Intent(ACTION_SHOW_WAITING_ROOM);
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers,
            int maxPlayers) {
        return new Intent("com.google.android.gms.games.standin.SELECT_OPPONENTS");
    }

    private void open(RoomConfig config, boolean localIsCreator, int remoteStatus) {
        this.config = config;
        this.localIsCreator = localIsCreator;
        this.remoteStatus = remoteStatus;
        roomId = "room_" + ++count;
        localLeft = false;
        remoteConnected = false;
        received.clear();
    }

    private void connect() {
        config.statusListener.onConnectedToRoom(room());
        config.statusListener.onPeersConnected(room(), remoteIds());
        config.updateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room());
    }

    Room room() {
        ArrayList<Participant> list = new ArrayList<>();
        list.add(new Participant(LOCAL_ID,
                localLeft ? Participant.STATUS_LEFT : Participant.STATUS_JOINED,
                Games.Players.getCurrentPlayer(null)));
        if (remoteStatus != 0) {
            list.add(new Participant(REMOTE_ID, remoteStatus, remotePlayer()));
        }
        return new Room(roomId, localIsCreator ? LOCAL_ID : REMOTE_ID, list);
    }

    Player remotePlayer() {
        return new Player(RemotePeer.PLAYER_ID, remoteName);
    }

    static List<String> remoteIds() {
        return Collections.singletonList(REMOTE_ID);
    }
}
