// Stand-in for Google Play services (not on this host): Google sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * Sign-in as it goes without Play services: the sign-in screen is Play services' own, and its
 * result is always a failure.
 */
public class GoogleSignInApi {
    public GoogleSignInApi() {
    }

    /** The intent that opens Play services' sign-in screen; nothing on this host answers it. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null, new Status("Google Play services is missing"));
    }
}
