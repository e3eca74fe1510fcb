// Plain stand-in for Google Play games services: RealTimeMessage, a message received in a room.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * A message received from another participant of a room.
 */
public final class RealTimeMessage {

    public static final int UNRELIABLE = 0;
    public static final int RELIABLE = 1;

    private final String senderParticipantId;
    private final byte[] messageData;
    private final int reliable;

    public RealTimeMessage(String senderParticipantId, byte[] messageData, int reliable) {
        this.senderParticipantId = senderParticipantId;
        this.messageData = messageData;
        this.reliable = reliable;
    }

    public byte[] getMessageData() {
        return messageData;
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }

    public boolean isReliable() {
        return reliable == RELIABLE;
    }
}
