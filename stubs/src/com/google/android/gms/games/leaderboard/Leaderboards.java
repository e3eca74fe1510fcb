// Plain stand-in for Google Play games services: Leaderboards, the scores API.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * A leaderboard keeps the largest score submitted to it; the local player is its only entry, so
 * rank 1, whatever the time span and collection.
 */
public final class Leaderboards {

    public static final String ACTION_SHOW_LEADERBOARDS =
            "com.google.android.gms.games.standin.SHOW_LEADERBOARDS";

    public interface LoadPlayerScoreResult extends Result {
        /** Null when the leaderboard has no score. */
        LeaderboardScore getScore();
    }

    private final Map<String, Long> scores = new HashMap<>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        scores.merge(leaderboardId, score, Math::max);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        Long stored = scores.get(leaderboardId);
        LeaderboardScore score = stored == null ? null : new LeaderboardScore(1, stored);
        return new PendingResult<LoadPlayerScoreResult>(() -> score);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public Long getStoredScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    /** Stores a score as it is (a test's starting score). */
    public void setStoredScore(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }
}
