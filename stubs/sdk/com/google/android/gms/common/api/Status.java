// Stand-in for Google Play services (not on this host): the status of a call.
package com.google.android.gms.common.api;

/** The status of a Play services call. */
public final class Status {
    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
