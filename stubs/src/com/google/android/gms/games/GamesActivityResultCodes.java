// Plain stand-in for Google Play games services: GamesActivityResultCodes.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    public static final int RESULT_LEFT_ROOM = 10005;
}
