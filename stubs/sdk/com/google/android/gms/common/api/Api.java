// Stand-in for Google Play services (not on this host): an API a client can be built with.
package com.google.android.gms.common.api;

/** A Play services API, named; O is the type of its options. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
