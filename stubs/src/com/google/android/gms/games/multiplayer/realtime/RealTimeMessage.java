// Plain stand-in for Google Play games services: RealTimeMessage, a message received in a room.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {

    public static final int RELIABLE = 1;

    private final String senderParticipantId;
    private final byte[] messageData;

    public RealTimeMessage(String senderParticipantId, byte[] messageData, int reliable) {
        this.senderParticipantId = senderParticipantId;
        this.messageData = messageData;
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }

    public byte[] getMessageData() {
        return messageData;
    }
}
