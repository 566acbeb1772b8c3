// Stand-in for the Facebook SDK (Facebook's services can't be reached from this host): routes activity results.
package com.facebook;

import android.content.Intent;

/**
 * Hands the activity results of Facebook's screens to their callbacks. No Facebook screen is ever
 * opened here, so no result is Facebook's.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
