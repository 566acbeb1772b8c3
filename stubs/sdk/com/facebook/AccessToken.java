// Stand-in for the Facebook SDK (Facebook's services can't be reached from this host): a login's token.
package com.facebook;

/** The token a Facebook login gives; no login succeeds here, so none is made. */
public final class AccessToken {
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
