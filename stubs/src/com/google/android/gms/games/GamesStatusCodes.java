// Plain stand-in for Google Play games services: GamesStatusCodes, the status codes of game calls.
package com.google.android.gms.games;

/**
 * Status codes handed to game callbacks.
 */
public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
    /** The invitation to accept is not (or no longer) pending. */
    public static final int STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION = 6009;
    /** The room id names no room the player is in. */
    public static final int STATUS_REAL_TIME_ROOM_NOT_JOINED = 7004;
    /** The room config names players that cannot be invited. */
    public static final int STATUS_MULTIPLAYER_ERROR_INVALID_MULTIPLAYER_TYPE = 6003;

    private GamesStatusCodes() {
    }
}
