// Stand-in for the Facebook SDK (Facebook's services can't be reached from this host): its set-up.
package com.facebook;

import android.content.Context;

/** Sets the SDK up; with no Facebook service there is nothing to prepare. */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
