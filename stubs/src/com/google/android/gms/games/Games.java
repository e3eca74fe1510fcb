// Plain stand-in for Google Play games services: Games, the entry point to the game APIs.
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.stats.Stats;
import com.google.android.gms.games.video.Videos;

/** The APIs keep their state in memory; reset() clears it. */
public final class Games {

    public static final String EXTRA_PLAYER_IDS = "players";

    public static final Players Players = new Players();
    public static final Videos Videos = new Videos();
    public static Leaderboards Leaderboards;
    public static Stats Stats;
    public static Invitations Invitations;
    public static RealTimeMultiplayer RealTimeMultiplayer;

    static {
        reset();
    }

    public static void reset() {
        Leaderboards = new Leaderboards();
        Stats = new Stats();
        Invitations = new Invitations();
        RealTimeMultiplayer = new RealTimeMultiplayer();
    }
}
