// Plain stand-in for Google Play games services: Invitations, the API for incoming invitations.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

/**
 * Invitations from RemotePeer stay pending until accepted. One that comes before a listener is
 * registered is kept for the next sign-in (GameHelper.getInvitationId()).
 */
public final class Invitations {

    private final Set<String> pending = new HashSet<>();
    private OnInvitationReceivedListener listener;
    private String signInInvitationId;

    public void registerInvitationListener(GoogleApiClient client,
            OnInvitationReceivedListener listener) {
        this.listener = listener;
    }

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.standin.SHOW_INVITATIONS");
    }

    public boolean isPending(String invitationId) {
        return pending.contains(invitationId);
    }

    /** Stand-in plumbing: an invitation arrives. */
    public void deliver(Invitation invitation) {
        pending.add(invitation.getInvitationId());
        if (listener != null) {
            listener.onInvitationReceived(invitation);
        } else {
            signInInvitationId = invitation.getInvitationId();
        }
    }

    /** Stand-in plumbing: an invitation is accepted. */
    public void accept(String invitationId) {
        pending.remove(invitationId);
    }

    /** Stand-in plumbing: takes the id of the invitation kept for the sign-in, or null. */
    public String takeSignInInvitationId() {
        String id = signInInvitationId;
        signInInvitationId = null;
        return id;
    }
}
