// Plain stand-in for Google Play games services: Leaderboards, the API that stores and reads scores.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Leaderboards kept in memory. Larger scores are better: a submitted score is kept when the
 * leaderboard holds no score yet or a smaller one. The local player is the only entry, so a
 * stored score has rank 1. Every time span and collection sees the same stored score.
 * Reach it as Games.Leaderboards; tests read and seed scores with getStoredScore and
 * setStoredScore.
 */
public final class Leaderboards {

    /** Action of the intent that shows all leaderboards. */
    public static final String ACTION_SHOW_LEADERBOARDS =
            "com.google.android.gms.games.standin.SHOW_LEADERBOARDS";

    public interface LoadPlayerScoreResult extends Result {
        /** The current player's score, or null when the leaderboard has none for them. */
        LeaderboardScore getScore();
    }

    private final Map<String, Long> scores = new HashMap<String, Long>();

    public Leaderboards() {
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Games.requireConnected(client);
        requireId(leaderboardId);
        Long stored = scores.get(leaderboardId);
        if (stored == null || score > stored) {
            scores.put(leaderboardId, score);
        }
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        Games.requireConnected(client);
        requireId(leaderboardId);
        Long stored = scores.get(leaderboardId);
        final LeaderboardScore score = stored == null ? null : new LeaderboardScore(1, stored);
        final Status status = new Status(GamesStatusCodes.STATUS_OK);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return score;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        Games.requireConnected(client);
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    /** The score stored on a leaderboard, or null when none was submitted. */
    public Long getStoredScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    /** Stores a score as it is, replacing any stored one (to give a test a starting score). */
    public void setStoredScore(String leaderboardId, long score) {
        requireId(leaderboardId);
        scores.put(leaderboardId, score);
    }

    /** Forgets every stored score. */
    public void reset() {
        scores.clear();
    }

    private static void requireId(String leaderboardId) {
        if (leaderboardId == null || leaderboardId.isEmpty()) {
            throw new IllegalArgumentException("Leaderboard id must not be empty");
        }
    }
}
