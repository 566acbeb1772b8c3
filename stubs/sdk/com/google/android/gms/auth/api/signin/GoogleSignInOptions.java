// Stand-in for Google Play services (not on this host): Google sign-in options.
package com.google.android.gms.auth.api.signin;

/**
 * What a sign-in asks for: an ID token for a server client id, the profile, the email. No sign-in
 * goes through without Play services, so what the builder is given is not kept.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
