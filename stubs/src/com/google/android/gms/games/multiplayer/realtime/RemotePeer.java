// Plain stand-in for Google Play games services: RemotePeer, the remote participant of real-time rooms, driven by tests.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Invitation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The other player. Tests and the start program drive it; everything happens at once on the
 * calling thread (call it from the main thread). Its state outlives a test: call reset() (or
 * Games.reset(), which also clears scores and sessions) before each one.
 */
public final class RemotePeer {

    public static final String PLAYER_ID = "player_remote";
    public static final String DEFAULT_DISPLAY_NAME = "Remote Player";

    private RemotePeer() {
    }

    /**
     * Sends a message as the remote peer: the room's RealTimeMessageReceivedListener gets it as
     * a reliable RealTimeMessage from getParticipantId(). Throws IllegalStateException when the
     * local player is in no room or the peer is not connected to it.
     */
    public static void sendMessage(byte[] data) {
        RoomService.remoteSend(data);
    }

    /** Copies of the messages the remote peer received in the current (or last) room, oldest first. */
    public static List<byte[]> receivedMessages() {
        List<byte[]> copies = new ArrayList<byte[]>();
        for (byte[] message : RoomService.remoteReceived) {
            copies.add(message.clone());
        }
        return Collections.unmodifiableList(copies);
    }

    /** The last message the remote peer received, or null. */
    public static byte[] lastReceivedMessage() {
        List<byte[]> received = RoomService.remoteReceived;
        return received.isEmpty() ? null : received.get(received.size() - 1).clone();
    }

    public static void clearReceivedMessages() {
        RoomService.remoteReceived.clear();
    }

    /** The peer leaves the room: onPeerLeft(room, [its id]) on the RoomStatusUpdateListener. */
    public static void leave() {
        RoomService.remoteLeave();
    }

    /**
     * The peer loses its connection: onPeersDisconnected(room, [its id]) on the
     * RoomStatusUpdateListener. It stays joined, but messages to it fail.
     */
    public static void disconnect() {
        RoomService.remoteDisconnect();
    }

    /**
     * Sends an invitation from the peer and returns it. The OnInvitationReceivedListener
     * registered with a connected client gets onInvitationReceived(invitation), with the peer as
     * inviter; with none, the invitation waits for the next sign-in
     * (GameHelper.getInvitationId()). Accepting it (RealTimeMultiplayer.join) puts the local
     * player in a room the peer created.
     */
    public static Invitation sendInvitation() {
        return RoomService.remoteInvite(Room.ROOM_VARIANT_DEFAULT);
    }

    /**
     * When true (the default) the peer joins a room as soon as it is created. When false, a
     * created room waits until joinRoom() or declineInvitation().
     */
    public static void setAutoJoin(boolean autoJoin) {
        RoomService.autoJoin = autoJoin;
    }

    /** The peer joins the waiting room: onPeerJoined, onConnectedToRoom, onPeersConnected, onRoomConnected. */
    public static void joinRoom() {
        RoomService.remoteJoin();
    }

    /** The peer declines the invitation to the current room: onPeerDeclined(room, [its id]). */
    public static void declineInvitation() {
        RoomService.remoteDecline();
    }

    /** The peer's participant id in the current room, or null when it is in none. */
    public static String getParticipantId() {
        RoomService.RoomState r = RoomService.room;
        return r != null && r.remotePresent ? r.remoteId : null;
    }

    /** The current (or last) room as it is now, or null when there was none. */
    public static Room currentRoom() {
        RoomService.RoomState r = RoomService.room;
        return r != null ? r.snapshot() : null;
    }

    /** Sets the peer's display name; rooms handed out from now on show it. */
    public static void setDisplayName(String displayName) {
        RoomService.remoteDisplayName = displayName;
    }

    public static String getDisplayName() {
        return RoomService.remoteDisplayName;
    }

    /** Forgets rooms, received messages, invitations and the invitation listener; auto-join is on again. */
    public static void reset() {
        RoomService.reset();
    }

}
