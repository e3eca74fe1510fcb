// Plain stand-in for Google Play games services: Multiplayer, constants shared by the multiplayer APIs.
package com.google.android.gms.games.multiplayer;

/**
 * Intent extras and limits of the multiplayer APIs.
 */
public final class Multiplayer {

    /** Intent extra (Parcelable Invitation) with the invitation picked in the inbox. */
    public static final String EXTRA_INVITATION = "invitation";
    /** Intent extra (int) with the least number of auto-matched players. */
    public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
    /** Intent extra (int) with the largest number of auto-matched players. */
    public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
    /** Bundle key (long) of the exclusive role mask of auto-match criteria. */
    public static final String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

    /** The largest reliable message, in bytes. */
    public static final int MAX_RELIABLE_MESSAGE_LEN = 1400;

    private Multiplayer() {
    }
}
