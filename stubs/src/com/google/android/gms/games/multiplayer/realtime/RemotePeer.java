// Plain stand-in for Google Play games services: RemotePeer, the other player, driven by tests.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.List;

/** The other player. Everything happens at once on the calling thread; Games.reset() forgets it. */
public final class RemotePeer {

    public static final String PLAYER_ID = "player_remote";

    private RemotePeer() {
    }

    /** The room's RealTimeMessageReceivedListener gets the message. */
    public static void sendMessage(byte[] data) {
        Games.RealTimeMultiplayer.config.messageListener.onRealTimeMessageReceived(
                new RealTimeMessage(RealTimeMultiplayer.REMOTE_ID, data, RealTimeMessage.RELIABLE));
    }

    /** The messages the peer received in the current (or last) room, oldest first. */
    public static List<byte[]> receivedMessages() {
        return Games.RealTimeMultiplayer.received;
    }

    /** The last message the peer received, or null. */
    public static byte[] lastReceivedMessage() {
        List<byte[]> received = receivedMessages();
        return received.isEmpty() ? null : received.get(received.size() - 1);
    }

    public static void leave() {
        RealTimeMultiplayer m = Games.RealTimeMultiplayer;
        m.remoteStatus = Participant.STATUS_LEFT;
        m.remoteConnected = false;
        m.config.statusListener.onPeerLeft(m.room(), RealTimeMultiplayer.remoteIds());
    }

    /** The peer loses its connection: it stays joined, but messages to it fail. */
    public static void disconnect() {
        RealTimeMultiplayer m = Games.RealTimeMultiplayer;
        m.remoteConnected = false;
        m.config.statusListener.onPeersDisconnected(m.room(), RealTimeMultiplayer.remoteIds());
    }

    /** Goes to the registered OnInvitationReceivedListener, or with none to the next sign-in. */
    public static Invitation sendInvitation() {
        RealTimeMultiplayer m = Games.RealTimeMultiplayer;
        Invitation invitation = new Invitation("inv_" + ++m.count, new Participant(
                RealTimeMultiplayer.REMOTE_ID, Participant.STATUS_JOINED, m.remotePlayer()));
        Games.Invitations.deliver(invitation);
        return invitation;
    }

    /** Rooms and invitations from now on show this name. */
    public static void setDisplayName(String displayName) {
        Games.RealTimeMultiplayer.remoteName = displayName;
    }

    public static String getParticipantId() {
        return RealTimeMultiplayer.REMOTE_ID;
    }

    /** The current (or last) room as it is now, or null when there was none. */
    public static Room currentRoom() {
        RealTimeMultiplayer m = Games.RealTimeMultiplayer;
        return m.roomId == null ? null : m.room();
    }
}
