// Stand-in for the in-app billing helper's result type (Play billing is not available on this host).
package com.android.vending.billing.util;

/** Outcome of a billing call: c() tells whether it succeeded, b() gives its message. */
public class IabResult {
    private final boolean success;
    private final String message;

    IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean c() {
        return success;
    }

    public String b() {
        return message;
    }
}
