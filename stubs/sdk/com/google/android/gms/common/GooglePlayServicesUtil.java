// Stand-in for Google Play services (not on this host): availability check.
package com.google.android.gms.common;

import android.content.Context;

/** Tells whether Play services can be used: never here. */
public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
