// Plain stand-in for Google Play games services: LeaderboardVariant, the time spans and collections of a leaderboard.
package com.google.android.gms.games.leaderboard;

/**
 * Time spans and collections a leaderboard can be read with.
 */
public final class LeaderboardVariant {

    public static final int TIME_SPAN_DAILY = 0;
    public static final int TIME_SPAN_WEEKLY = 1;
    public static final int TIME_SPAN_ALL_TIME = 2;

    public static final int COLLECTION_PUBLIC = 0;
    public static final int COLLECTION_SOCIAL = 1;

    private LeaderboardVariant() {
    }
}
