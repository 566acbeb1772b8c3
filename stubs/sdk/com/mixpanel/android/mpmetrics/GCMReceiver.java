// Stand-in for Mixpanel's push receiver (Mixpanel's service can't be reached from this host).
package com.mixpanel.android.mpmetrics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives cloud-messaging registrations and messages for Mixpanel. Mixpanel's pushes never come
 * here, so it takes nothing from them; subclasses handle the intents themselves.
 */
public class GCMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
