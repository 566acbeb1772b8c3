// Stand-in for the Facebook SDK (Facebook's services can't be reached from this host): a login's result.
package com.facebook.login;

import com.facebook.AccessToken;

/** What a successful login gives; no login succeeds here, so none is made. */
public final class LoginResult {
    private final AccessToken accessToken;

    private LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
