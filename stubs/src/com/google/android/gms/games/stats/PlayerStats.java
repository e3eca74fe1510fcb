// Plain stand-in for Google Play games services: PlayerStats, statistics about the local player.
package com.google.android.gms.games.stats;

public final class PlayerStats {

    private final int numberOfSessions;

    public PlayerStats(int numberOfSessions) {
        this.numberOfSessions = numberOfSessions;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }
}
