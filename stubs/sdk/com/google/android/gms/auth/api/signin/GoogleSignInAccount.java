// Stand-in for Google Play services (not on this host): a signed-in Google account.
package com.google.android.gms.auth.api.signin;

/** A signed-in account; without Play services there is none. */
public class GoogleSignInAccount {
    private final String idToken;

    private GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
