// Plain stand-in for Google Play games services: Videos, the API for screen capture.
package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Capture is always supported; the overlay is a plain intent. */
public final class Videos {

    public static final String ACTION_CAPTURE_OVERLAY =
            "com.google.android.gms.games.standin.CAPTURE_OVERLAY";

    public boolean isCaptureSupported(GoogleApiClient client) {
        return true;
    }

    public Intent getCaptureOverlayIntent(GoogleApiClient client) {
        return new Intent(ACTION_CAPTURE_OVERLAY);
    }
}
