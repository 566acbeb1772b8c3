// Stand-in for Google Play services (not on this host): an API a client can be built with.
package com.google.android.gms.common.api;

/** A Play services API; O is the type of its options. */
public final class Api<O> {
    public Api() {
    }
}
