// Plain stand-in for Google Play games services: OnInvitationReceivedListener, told about incoming invitations.
package com.google.android.gms.games.multiplayer;

/**
 * Told when an invitation arrives or is withdrawn.
 */
public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
