// Plain stand-in for Google Play games services: Stats, the API that reads the local player's statistics.
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

/**
 * Player statistics. The number of sessions counts the local player's sign-ins (every
 * connection of a GoogleApiClient); tests may set it. Reach it as Games.Stats.
 */
public final class Stats {

    public interface LoadPlayerStatsResult extends Result {
        PlayerStats getPlayerStats();
    }

    private int numberOfSessions;

    public Stats() {
    }

    public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client,
            boolean forceReload) {
        Games.requireConnected(client);
        final PlayerStats stats = new PlayerStats(numberOfSessions);
        final Status status = new Status(GamesStatusCodes.STATUS_OK);
        return new PendingResult<LoadPlayerStatsResult>(new LoadPlayerStatsResult() {
            @Override
            public PlayerStats getPlayerStats() {
                return stats;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    /** Counts one more session; called when a client connects. */
    public void recordSession() {
        numberOfSessions++;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }

    public void setNumberOfSessions(int numberOfSessions) {
        if (numberOfSessions < 0) {
            throw new IllegalArgumentException("numberOfSessions must not be negative");
        }
        this.numberOfSessions = numberOfSessions;
    }

    /** Sets the session count back to 0. */
    public void reset() {
        numberOfSessions = 0;
    }
}
