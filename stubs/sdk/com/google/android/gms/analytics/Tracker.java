// Stand-in for Google Analytics (no analytics service on this host): a tracker.
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Sends hits built with HitBuilders, for the screen last set; with no analytics service they go
 * nowhere.
 */
public class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
