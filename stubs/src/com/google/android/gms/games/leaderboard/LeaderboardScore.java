// Plain stand-in for Google Play games services: LeaderboardScore, a leaderboard entry.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {

    private final long rank;
    private final long rawScore;

    public LeaderboardScore(long rank, long rawScore) {
        this.rank = rank;
        this.rawScore = rawScore;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }
}
