// Plain stand-in for Google Play games services: GamesActivityResultCodes, result codes of the games screens.
package com.google.android.gms.games;

/**
 * Result codes the games screens (waiting room, inbox, ...) can give besides RESULT_OK and
 * RESULT_CANCELED.
 */
public final class GamesActivityResultCodes {

    /** The connection must be made again: GameHelper signs the player out on this code. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
    public static final int RESULT_SIGN_IN_FAILED = 10002;
    /** The player chose to leave the room from the waiting room. */
    public static final int RESULT_LEFT_ROOM = 10005;

    private GamesActivityResultCodes() {
    }
}
