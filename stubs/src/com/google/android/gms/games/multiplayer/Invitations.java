// Plain stand-in for Google Play games services: Invitations, the API for incoming invitations.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Invitations sent to the local player (by RemotePeer.sendInvitation). An arriving invitation
 * stays pending until it is accepted (RealTimeMultiplayer.join). It is handed to the listener
 * registered with a connected client; when there is none, it is kept for the next sign-in,
 * where GameHelper.getInvitationId() reports it. Reach it as Games.Invitations.
 */
public final class Invitations {

    /** Action of the intent that opens the invitation inbox. */
    public static final String ACTION_SHOW_INVITATIONS =
            "com.google.android.gms.games.standin.SHOW_INVITATIONS";

    private final Map<String, Invitation> pending = new LinkedHashMap<String, Invitation>();
    private GoogleApiClient listenerClient;
    private OnInvitationReceivedListener listener;
    private Invitation signInInvitation;

    public Invitations() {
    }

    public void registerInvitationListener(GoogleApiClient client,
            OnInvitationReceivedListener listener) {
        Games.requireConnected(client);
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        this.listenerClient = client;
        this.listener = listener;
    }

    public void unregisterInvitationListener(GoogleApiClient client) {
        Games.requireConnected(client);
        if (listenerClient == client) {
            listenerClient = null;
            listener = null;
        }
    }

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        Games.requireConnected(client);
        return new Intent(ACTION_SHOW_INVITATIONS);
    }

    /**
     * Stand-in plumbing: an invitation arrives. It becomes pending and goes to the registered
     * listener, or is kept for the next sign-in. Returns true if a listener was told.
     */
    public boolean deliver(Invitation invitation) {
        pending.put(invitation.getInvitationId(), invitation);
        if (listener != null && listenerClient != null && listenerClient.isConnected()) {
            listener.onInvitationReceived(invitation);
            return true;
        }
        signInInvitation = invitation;
        return false;
    }

    /**
     * Stand-in plumbing: takes a pending invitation (to accept it). Returns null when no
     * invitation with that id is pending.
     */
    public Invitation take(String invitationId) {
        Invitation invitation = pending.remove(invitationId);
        if (signInInvitation != null && signInInvitation.getInvitationId().equals(invitationId)) {
            signInInvitation = null;
        }
        return invitation;
    }

    /** Stand-in plumbing: the invitation kept for the next sign-in, cleared once taken. */
    public Invitation takeSignInInvitation() {
        Invitation invitation = signInInvitation;
        signInInvitation = null;
        return invitation;
    }

    /** True if an invitation with this id is pending. */
    public boolean isPending(String invitationId) {
        return pending.containsKey(invitationId);
    }

    /** Forgets pending invitations and the registered listener. */
    public void reset() {
        pending.clear();
        listenerClient = null;
        listener = null;
        signInInvitation = null;
    }
}
