/*
 * Extends Mixpanel's GCM receiver to also handle registration results. The new registration ID is
 * sent to the backend through GcmService when an account exists; otherwise it is kept in shared
 * preferences.
 */
package com.calrevel.utils.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.calrevel.auth.AuthHelper;
import com.calrevel.rest.api.GcmService;
import com.mixpanel.android.mpmetrics.GCMReceiver;

public class GcmBroadcastReceiver extends GCMReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Mixpanel's own handling runs first on every intent, and this override then acts on
            // the same intent.
            super.onReceive(context, intent);
            String action = intent.getAction();
            if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
                final String registrationId = intent.getExtras().getString("registration_id");
                //Save this ID and register yourself in your backend
                if (AuthHelper.hasAccount(context)) {
                    GcmService gcmService = new GcmService(context);
                    JsonObject jsonObject = new JsonObject();

                    try {
                        // Sent as the android_id property of the JSON body.
                        jsonObject.addProperty("android_id", registrationId);
                    } catch (Exception e) {
                    }
                    gcmService.registerGcm(jsonObject);
                } else { // no account yet: save the token
                    context.getSharedPreferences("userToSave", Context.MODE_APPEND)
                            .edit().putString("GcmToken", registrationId).apply();
                }
            } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            }
        }

    /**
     * Returns the app's launch intent, or null when the package has no launcher activity.
     */
    Intent getDefaultIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
