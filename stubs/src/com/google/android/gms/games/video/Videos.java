// Plain stand-in for Google Play games services: Videos, the API for screen capture.
package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Video capture: always supported; the overlay is a plain intent. Reach it as Games.Videos.
 */
public final class Videos {

    /** Action of the intent that opens the capture overlay. */
    public static final String ACTION_CAPTURE_OVERLAY =
            "com.google.android.gms.games.standin.CAPTURE_OVERLAY";

    public Videos() {
    }

    public boolean isCaptureSupported(GoogleApiClient client) {
        Games.requireConnected(client);
        return true;
    }

    public Intent getCaptureOverlayIntent(GoogleApiClient client) {
        Games.requireConnected(client);
        return new Intent(ACTION_CAPTURE_OVERLAY);
    }
}
