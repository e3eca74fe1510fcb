// Plain stand-in for Google Play games services: Stats, the local player's statistics.
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** The number of sessions is 0 unless a test sets it. */
public final class Stats {

    public interface LoadPlayerStatsResult extends Result {
        PlayerStats getPlayerStats();
    }

    private int numberOfSessions;

    public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client,
            boolean forceReload) {
        PlayerStats stats = new PlayerStats(numberOfSessions);
        return new PendingResult<LoadPlayerStatsResult>(() -> stats);
    }

    public void setNumberOfSessions(int numberOfSessions) {
        this.numberOfSessions = numberOfSessions;
    }
}
