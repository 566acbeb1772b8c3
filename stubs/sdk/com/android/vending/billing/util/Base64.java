// Stand-in for the in-app billing helper's Base64 utility (Play billing is not available on this host).
package com.android.vending.billing.util;

/** a(bytes): standard Base64 with padding, on one line. */
public class Base64 {
    public static String a(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
