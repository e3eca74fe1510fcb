// Plain stand-in for Google Play games services: Games, the entry point to the game APIs.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.RemotePeer;
import com.google.android.gms.games.stats.Stats;
import com.google.android.gms.games.video.Videos;

/**
 * The game APIs. Their state (scores, sessions, rooms, invitations) is kept in memory for the
 * whole process; reset() clears it, e.g. between tests.
 */
public final class Games {

    /** Intent extra (ArrayList of player ids) with the players picked to invite. */
    public static final String EXTRA_PLAYER_IDS = "players";

    public static final Players Players = new Players();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Stats Stats = new Stats();
    public static final Videos Videos = new Videos();
    public static final Invitations Invitations = new Invitations();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

    private Games() {
    }

    /** Clears stored scores, the session count, rooms, the remote peer and invitations. */
    public static void reset() {
        Leaderboards.reset();
        Stats.reset();
        RemotePeer.reset();
    }

    /** Throws as the service does when a call is made without a connected client. */
    public static void requireConnected(GoogleApiClient client) {
        if (client == null) {
            throw new NullPointerException("GoogleApiClient must not be null");
        }
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
