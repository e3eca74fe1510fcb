// Plain stand-in for Google Play games services: PlayerStats, statistics about the local player.
package com.google.android.gms.games.stats;

/**
 * Statistics about the local player.
 */
public final class PlayerStats {

    private final int numberOfSessions;

    public PlayerStats(int numberOfSessions) {
        this.numberOfSessions = numberOfSessions;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }
}
