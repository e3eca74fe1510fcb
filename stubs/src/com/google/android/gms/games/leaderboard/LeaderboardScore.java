// Plain stand-in for Google Play games services: LeaderboardScore, one player's entry on a leaderboard.
package com.google.android.gms.games.leaderboard;

/**
 * A player's score on a leaderboard and its rank (1 is the top).
 */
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

    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    @Override
    public String toString() {
        return "LeaderboardScore{rank=" + rank + ", rawScore=" + rawScore + "}";
    }
}
