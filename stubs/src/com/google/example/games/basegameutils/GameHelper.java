// Plain stand-in for GameHelper (Google Play games base utils): signs the one local player in to the games service.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;

/**
 * Signs the local player in. There is no account screen: beginUserInitiatedSignIn() connects
 * the client on the main looper and calls the listener's onSignInSucceeded(). An
 * invitation that arrived while no invitation listener was registered (see
 * RemotePeer.sendInvitation) is picked up by the sign-in and reported by getInvitationId().
 */
public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public static final int CLIENT_NONE = 0x00;
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_SNAPSHOT = 0x08;
    public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_SNAPSHOT;

    private static final String TAG = "GameHelper";

    private final Activity activity;
    private final int requestedClients;
    private boolean debugLog;
    private GameHelperListener listener;
    private GoogleApiClient apiClient;
    private String invitationId;

    public GameHelper(Activity activity, int clientsToUse) {
        if (activity == null) {
            throw new NullPointerException("activity");
        }
        this.activity = activity;
        this.requestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    /** Must be called once, before any other use. */
    public void setup(GameHelperListener listener) {
        if (apiClient != null) {
            throw new IllegalStateException("GameHelper: setup was already called");
        }
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        if ((requestedClients & CLIENT_GAMES) == 0) {
            throw new IllegalStateException("GameHelper: CLIENT_GAMES was not requested");
        }
        this.listener = listener;
        this.apiClient = new GoogleApiClient(activity);
        debug("setup done");
    }

    public GoogleApiClient getApiClient() {
        requireSetup("getApiClient");
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient != null && apiClient.isConnected();
    }

    /**
     * Signs the local player in (or reports the existing sign-in) and tells the listener. Like
     * the service, the sign-in completes later, on the main looper.
     */
    public void beginUserInitiatedSignIn() {
        requireSetup("beginUserInitiatedSignIn");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!apiClient.isConnected()) {
                    apiClient.connect();
                    Invitation invitation = Games.Invitations.takeSignInInvitation();
                    invitationId = invitation != null ? invitation.getInvitationId() : null;
                }
                listener.onSignInSucceeded();
            }
        });
    }

    public void signOut() {
        requireSetup("signOut");
        apiClient.disconnect();
        invitationId = null;
        debug("signed out");
    }

    /** The invitation picked up by the last sign-in, or null. */
    public String getInvitationId() {
        return invitationId;
    }

    public void clearInvitation() {
        invitationId = null;
    }

    /**
     * Hears the results of started activities. The sign-in opens no activity of its own; a
     * RESULT_RECONNECT_REQUIRED result signs the player out.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED
                && apiClient != null && apiClient.isConnected()) {
            debug("reconnect required: signing out");
            apiClient.disconnect();
            invitationId = null;
        }
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }

    private void requireSetup(String method) {
        if (apiClient == null) {
            throw new IllegalStateException("GameHelper: call setup before " + method);
        }
    }

    private void debug(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
