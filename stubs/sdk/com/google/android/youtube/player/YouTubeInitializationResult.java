// Stand-in for the YouTube player API (no YouTube service on this host): why initialisation failed.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/** Why a player could not be initialised; here the service is missing and the user can't fix it. */
public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    /** A dialog for errors the user can fix; there are none here, so none is made. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return null;
    }
}
