// Plain stand-in for Google Play games services: RealTimeMultiplayer, the API for real-time rooms.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Real-time rooms with the local player and one remote participant (see RemotePeer). Reach it
 * as Games.RealTimeMultiplayer. Every callback runs at once on the calling thread:
 * <ul>
 * <li>create: onRoomCreated(STATUS_OK), onPeerInvitedToRoom or onRoomAutoMatching, then (unless
 * RemotePeer.setAutoJoin(false)) the remote joins: onPeerJoined, onConnectedToRoom,
 * onPeersConnected, onRoomConnected(STATUS_OK). Only RemotePeer.PLAYER_ID can be invited;
 * other invitees give onRoomCreated with an error status and a null room.</li>
 * <li>join (accept an invitation from RemotePeer.sendInvitation; the remote created the room):
 * onJoinedRoom(STATUS_OK), onConnectedToRoom, onPeersConnected, onRoomConnected(STATUS_OK).
 * An invitation that is not pending gives onJoinedRoom with an error status and a null
 * room.</li>
 * <li>leave: onLeftRoom(STATUS_OK, roomId) on the given listener.</li>
 * </ul>
 */
public final class RealTimeMultiplayer {

    /** Returned by sendReliableMessage when the message cannot be sent. */
    public static final int REAL_TIME_MESSAGE_FAILED = -1;

    public static final String ACTION_SHOW_WAITING_ROOM =
            "com.google.android.gms.games.standin.SHOW_WAITING_ROOM";
    public static final String ACTION_SELECT_OPPONENTS =
            "com.google.android.gms.games.standin.SELECT_OPPONENTS";
    /** Extras of the waiting room intent. */
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_MIN_PARTICIPANTS_TO_START = "min_participants_to_start";
    /** Extras of the select opponents intent. */
    public static final String EXTRA_MIN_OPPONENTS = "min_opponents";
    public static final String EXTRA_MAX_OPPONENTS = "max_opponents";

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    public RealTimeMultiplayer() {
    }

    public void create(GoogleApiClient client, RoomConfig config) {
        Games.requireConnected(client);
        RoomService.create(config);
    }

    public void join(GoogleApiClient client, RoomConfig config) {
        Games.requireConnected(client);
        RoomService.join(config);
    }

    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        Games.requireConnected(client);
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        RoomService.leave(listener, roomId);
    }

    /**
     * Sends a message to a participant of a room. A copy is stored among the remote peer's
     * received messages. Returns a token id, or REAL_TIME_MESSAGE_FAILED when the room is not
     * the connected current room, the recipient is not the connected remote peer, or the
     * message is longer than Multiplayer.MAX_RELIABLE_MESSAGE_LEN.
     */
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
            byte[] messageData, String roomId, String recipientParticipantId) {
        Games.requireConnected(client);
        return RoomService.sendReliable(callback, messageData, roomId, recipientParticipantId);
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room,
            int minParticipantsToStart) {
        Games.requireConnected(client);
        if (room == null) {
            throw new NullPointerException("room");
        }
        Intent intent = new Intent(ACTION_SHOW_WAITING_ROOM);
        intent.putExtra(EXTRA_ROOM_ID, room.getRoomId());
        intent.putExtra(EXTRA_MIN_PARTICIPANTS_TO_START, minParticipantsToStart);
        return intent;
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers,
            int maxPlayers) {
        Games.requireConnected(client);
        Intent intent = new Intent(ACTION_SELECT_OPPONENTS);
        intent.putExtra(EXTRA_MIN_OPPONENTS, minPlayers);
        intent.putExtra(EXTRA_MAX_OPPONENTS, maxPlayers);
        return intent;
    }
}
