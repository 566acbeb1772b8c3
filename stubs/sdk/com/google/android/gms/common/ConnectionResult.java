// Stand-in for Google Play services (not on this host): connection result codes.
package com.google.android.gms.common;

/** Result codes of a connection to Play services. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
