// Plain stand-in for GameHelper (Google Play games base utils): signs the one local player in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public static final int CLIENT_GAMES = 0x01;

    private final Activity activity;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private String invitationId;
    private boolean connectOnStart;

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    /**
     * No account screen: the sign-in succeeds, later on the main looper as with the service, and
     * picks up an invitation that came while no one listened.
     */
    public void beginUserInitiatedSignIn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            apiClient.connect();
            invitationId = Games.Invitations.takeSignInInvitationId();
            listener.onSignInSucceeded();
        });
    }

    /** A player who was signed in when the activity stopped is signed in again. */
    public void onStart(Activity activity) {
        if (connectOnStart) {
            beginUserInitiatedSignIn();
        }
    }

    /** The connection is released while the activity is stopped. */
    public void onStop() {
        connectOnStart = apiClient.isConnected();
        apiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }
}
