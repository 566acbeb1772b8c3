// Stand-in for the Google Mobile Ads request (no ad service on this host).
package com.google.android.gms.ads;

/** A request for an ad, made with a Builder. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
