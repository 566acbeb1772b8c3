// Stand-in for Google Play services (not on this host): cloud messaging registration.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

/** Registers the app for push messages; without Play services registration always fails. */
public class GoogleCloudMessaging {
    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
