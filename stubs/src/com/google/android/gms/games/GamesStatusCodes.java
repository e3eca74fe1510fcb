// Plain stand-in for Google Play games services: GamesStatusCodes, the status codes of game calls.
package com.google.android.gms.games;

public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
}
