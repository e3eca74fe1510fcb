// Plain stand-in for Google Play games services: the in-memory room service behind RealTimeMultiplayer and RemotePeer.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the one room of the local player and the remote participant. Every callback runs at
 * once on the calling thread. After each callback the room is checked again, since a listener
 * may leave the room or start another one from inside it.
 */
final class RoomService {

    /** The current (or last) room. */
    static final class RoomState {
        final int number;
        final String roomId;
        final boolean localIsCreator;
        final int variant;
        final RoomUpdateListener updateListener;
        final RoomStatusUpdateListener statusListener;
        final RealTimeMessageReceivedListener messageListener;
        final String localId;
        final String remoteId;

        int roomStatus;
        int localStatus = Participant.STATUS_JOINED;
        boolean localConnected;
        boolean remotePresent;
        int remoteStatus = Participant.STATUS_NOT_INVITED_YET;
        boolean remoteConnected;

        RoomState(int number, boolean localIsCreator, int variant, RoomConfig config) {
            this.number = number;
            this.roomId = "room_" + number;
            this.localIsCreator = localIsCreator;
            this.variant = variant;
            this.updateListener = config.getRoomUpdateListener();
            this.statusListener = config.getRoomStatusUpdateListener();
            this.messageListener = config.getMessageReceivedListener();
            this.localId = localParticipantId(number);
            this.remoteId = remoteParticipantId(number);
        }

        boolean localIn() {
            return localStatus == Participant.STATUS_JOINED;
        }

        boolean remoteReachable() {
            return remotePresent && remoteStatus == Participant.STATUS_JOINED && remoteConnected;
        }

        Room snapshot() {
            List<Participant> list = new ArrayList<Participant>();
            Participant local = new Participant(localId, localStatus, localConnected,
                    Players.localPlayer());
            Participant remote = remotePresent
                    ? new Participant(remoteId, remoteStatus, remoteConnected, remotePlayer())
                    : null;
            if (localIsCreator) {
                list.add(local);
                if (remote != null) {
                    list.add(remote);
                }
            } else {
                if (remote != null) {
                    list.add(remote);
                }
                list.add(local);
            }
            return new Room(roomId, localIsCreator ? localId : remoteId, roomStatus, variant, list);
        }
    }

    static RoomState room;
    static int roomCount;
    static int tokenCount;
    static boolean autoJoin = true;
    static String remoteDisplayName = RemotePeer.DEFAULT_DISPLAY_NAME;
    static final List<byte[]> remoteReceived = new ArrayList<byte[]>();
    static final Map<String, Integer> invitationRooms = new HashMap<String, Integer>();

    private RoomService() {
    }

    static String localParticipantId(int number) {
        return "p_" + number + "_local";
    }

    static String remoteParticipantId(int number) {
        return "p_" + number + "_remote";
    }

    static Player remotePlayer() {
        return new Player(RemotePeer.PLAYER_ID, remoteDisplayName,
                Player.iconUriFor(RemotePeer.PLAYER_ID));
    }

    private static boolean stillIn(RoomState r) {
        return room == r && r.localIn();
    }

    private static List<String> remoteIdList(RoomState r) {
        return Collections.singletonList(r.remoteId);
    }

    // ---- calls of the local player ----

    static void create(RoomConfig config) {
        String[] invitees = config.getInvitedPlayerIds();
        if (invitees.length == 0 && config.getAutoMatchCriteria() == null) {
            throw new IllegalArgumentException(
                    "A room needs players to invite or auto-match criteria");
        }
        if (invitees.length > 1 || (invitees.length == 1
                && !RemotePeer.PLAYER_ID.equals(invitees[0]))) {
            // Only the remote peer can be invited.
            config.getRoomUpdateListener().onRoomCreated(
                    GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_INVALID_MULTIPLAYER_TYPE, null);
            return;
        }
        RoomState r = new RoomState(++roomCount, true, config.getVariant(), config);
        if (invitees.length == 1) {
            r.remotePresent = true;
            r.remoteStatus = Participant.STATUS_INVITED;
            r.roomStatus = Room.ROOM_STATUS_INVITING;
        } else {
            r.roomStatus = Room.ROOM_STATUS_AUTO_MATCHING;
        }
        room = r;
        remoteReceived.clear();

        r.updateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, r.snapshot());
        if (!stillIn(r)) {
            return;
        }
        if (r.statusListener != null) {
            if (r.remotePresent) {
                r.statusListener.onPeerInvitedToRoom(r.snapshot(), remoteIdList(r));
            } else {
                r.statusListener.onRoomAutoMatching(r.snapshot());
            }
            if (!stillIn(r)) {
                return;
            }
        }
        if (autoJoin) {
            remoteJoins(r);
        }
    }

    static void join(RoomConfig config) {
        String invitationId = config.getInvitationId();
        if (invitationId == null) {
            throw new IllegalArgumentException("No invitation to accept in the room config");
        }
        Invitation invitation = Games.Invitations.take(invitationId);
        Integer number = invitationRooms.remove(invitationId);
        if (invitation == null || number == null) {
            config.getRoomUpdateListener().onJoinedRoom(
                    GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION, null);
            return;
        }
        RoomState r = new RoomState(number, false, invitation.getVariant(), config);
        r.remotePresent = true;
        r.remoteStatus = Participant.STATUS_JOINED;
        r.remoteConnected = true;
        r.roomStatus = Room.ROOM_STATUS_CONNECTING;
        room = r;
        remoteReceived.clear();

        r.updateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, r.snapshot());
        if (!stillIn(r)) {
            return;
        }
        connect(r);
    }

    /** Like the service, the room reports that it was left later, on the main looper. */
    static void leave(final RoomUpdateListener listener, final String roomId) {
        RoomState r = room;
        int status = GamesStatusCodes.STATUS_REAL_TIME_ROOM_NOT_JOINED;
        if (r != null && r.roomId.equals(roomId) && r.localIn()) {
            r.localStatus = Participant.STATUS_LEFT;
            r.localConnected = false;
            status = GamesStatusCodes.STATUS_OK;
        }
        final int leftStatus = status;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(leftStatus, roomId);
            }
        });
    }

    static int sendReliable(RealTimeMultiplayer.ReliableMessageSentCallback callback,
            byte[] data, String roomId, String recipientId) {
        if (data == null) {
            throw new NullPointerException("messageData");
        }
        RoomState r = room;
        if (r == null || !r.roomId.equals(roomId) || !r.localIn() || !r.localConnected
                || data.length > Multiplayer.MAX_RELIABLE_MESSAGE_LEN
                || !r.remoteId.equals(recipientId) || !r.remoteReachable()) {
            return RealTimeMultiplayer.REAL_TIME_MESSAGE_FAILED;
        }
        remoteReceived.add(data.clone());
        int token = ++tokenCount;
        if (callback != null) {
            callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientId);
        }
        return token;
    }

    // ---- the remote participant ----

    private static void remoteJoins(RoomState r) {
        r.remotePresent = true;
        r.remoteStatus = Participant.STATUS_JOINED;
        r.remoteConnected = true;
        r.roomStatus = Room.ROOM_STATUS_CONNECTING;
        if (r.statusListener != null) {
            r.statusListener.onPeerJoined(r.snapshot(), remoteIdList(r));
            if (!stillIn(r)) {
                return;
            }
        }
        connect(r);
    }

    private static void connect(RoomState r) {
        r.localConnected = true;
        r.roomStatus = Room.ROOM_STATUS_ACTIVE;
        if (r.statusListener != null) {
            r.statusListener.onConnectedToRoom(r.snapshot());
            if (!stillIn(r)) {
                return;
            }
            r.statusListener.onPeersConnected(r.snapshot(), remoteIdList(r));
            if (!stillIn(r)) {
                return;
            }
        }
        r.updateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, r.snapshot());
    }

    private static RoomState requireRoom() {
        RoomState r = room;
        if (r == null || !r.localIn()) {
            throw new IllegalStateException("The local player is in no room");
        }
        return r;
    }

    static void remoteJoin() {
        RoomState r = requireRoom();
        if (r.remotePresent && r.remoteStatus == Participant.STATUS_JOINED) {
            throw new IllegalStateException("The remote peer is already in " + r.roomId);
        }
        if (r.remotePresent && r.remoteStatus != Participant.STATUS_INVITED) {
            throw new IllegalStateException("The remote peer can no longer join " + r.roomId);
        }
        remoteJoins(r);
    }

    static void remoteDecline() {
        RoomState r = requireRoom();
        if (!r.remotePresent || r.remoteStatus != Participant.STATUS_INVITED) {
            throw new IllegalStateException("The remote peer has no invitation to decline in "
                    + r.roomId);
        }
        r.remoteStatus = Participant.STATUS_DECLINED;
        if (r.statusListener != null) {
            r.statusListener.onPeerDeclined(r.snapshot(), remoteIdList(r));
        }
    }

    static void remoteSend(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data");
        }
        RoomState r = requireRoom();
        if (!r.localConnected || !r.remoteReachable()) {
            throw new IllegalStateException("The remote peer is not connected to " + r.roomId);
        }
        if (r.messageListener != null) {
            r.messageListener.onRealTimeMessageReceived(
                    new RealTimeMessage(r.remoteId, data.clone(), RealTimeMessage.RELIABLE));
        }
    }

    static void remoteLeave() {
        RoomState r = requireRoom();
        if (!r.remotePresent || r.remoteStatus != Participant.STATUS_JOINED) {
            throw new IllegalStateException("The remote peer is not in " + r.roomId);
        }
        r.remoteStatus = Participant.STATUS_LEFT;
        r.remoteConnected = false;
        if (r.statusListener != null) {
            r.statusListener.onPeerLeft(r.snapshot(), remoteIdList(r));
        }
    }

    static void remoteDisconnect() {
        RoomState r = requireRoom();
        if (!r.remoteReachable()) {
            throw new IllegalStateException("The remote peer is not connected to " + r.roomId);
        }
        r.remoteConnected = false;
        if (r.statusListener != null) {
            r.statusListener.onPeersDisconnected(r.snapshot(), remoteIdList(r));
        }
    }

    static Invitation remoteInvite(int variant) {
        int number = ++roomCount;
        Participant inviter = new Participant(remoteParticipantId(number),
                Participant.STATUS_JOINED, true, remotePlayer());
        Invitation invitation = new Invitation("inv_" + number, inviter, variant);
        invitationRooms.put(invitation.getInvitationId(), number);
        Games.Invitations.deliver(invitation);
        return invitation;
    }

    static void reset() {
        room = null;
        roomCount = 0;
        tokenCount = 0;
        autoJoin = true;
        remoteDisplayName = RemotePeer.DEFAULT_DISPLAY_NAME;
        remoteReceived.clear();
        invitationRooms.clear();
        Games.Invitations.reset();
    }
}
