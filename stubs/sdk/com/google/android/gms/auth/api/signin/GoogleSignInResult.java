// Stand-in for Google Play services (not on this host): a sign-in result.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/** How a sign-in ended: the account on success, and the status. */
public class GoogleSignInResult {
    private final GoogleSignInAccount signInAccount;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount signInAccount, Status status) {
        this.signInAccount = signInAccount;
        this.status = status;
    }

    public boolean isSuccess() {
        return signInAccount != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }

    public Status getStatus() {
        return status;
    }
}
