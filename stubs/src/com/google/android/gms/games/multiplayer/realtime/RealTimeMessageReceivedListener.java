// Plain stand-in for Google Play games services: RealTimeMessageReceivedListener, told about messages in a room.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Told about every message another participant sends to the local player.
 */
public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
