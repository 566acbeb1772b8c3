// Stand-in for the Audience Network error (no ad service on this host).
package com.facebook.ads;

/** Why an ad request failed; the callers only learn that it did. */
public class AdError {
    AdError() {
    }
}
