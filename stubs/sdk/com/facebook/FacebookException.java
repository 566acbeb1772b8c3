// Stand-in for the Facebook SDK (Facebook's services can't be reached from this host): its error.
package com.facebook;

/** An error of a Facebook call. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
