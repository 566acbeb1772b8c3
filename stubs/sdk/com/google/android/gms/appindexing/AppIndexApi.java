// Stand-in for Google Play services (not on this host): app indexing calls.
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Records the start and end of what the user views. A client never connects without Play
 * services, so nothing is recorded.
 */
public class AppIndexApi {
    AppIndexApi() {
    }

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }

    public void viewEnd(GoogleApiClient client, Activity activity, Uri appIndexingUrl) {
    }
}
