/*
 * Obtains and caches a GCM registration ID tied to the app's version code. checkRegistration
 * reports Play Services availability to analytics and reads the cached ID through
 * getRegistrationId. When that ID is empty, it registers on a background thread, which stores the
 * result with the current version code through storeRegistrationId.
 */
package com.calrevel.utils.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.calrevel.JellyApp;

import java.io.IOException;

public class GcmRegistrar {
    GoogleCloudMessaging gcmClient;

    String registrationId;
    Context context;

    public GcmRegistrar(Context context) {
        this.context = context;
    }

    /**
     * A missing package is turned into an unchecked RuntimeException.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Saving the version alongside the ID lets getRegistrationId discard the ID after an app
     * update.
     */
    final void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "gcm", Context.MODE_APPEND);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registerId", regId);
        editor.putInt("appVersion", appVersion);
        editor.apply();
    }

    private boolean isPlayServicesAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    private void registerInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // checkRegistration sets gcmClient before starting this thread, so this null
                    // check is only a fallback.
                    if (gcmClient == null)
                        gcmClient = GoogleCloudMessaging.getInstance(context);

                    String senderId = "YOUR_GCM_SENDER_ID";

                    // If register throws IOException, the exception is dropped and nothing is
                    // stored, so the next checkRegistration tries again.
                    String registerId = gcmClient.register(senderId);
                    storeRegistrationId(context, registerId);
                } catch (IOException ex) {

                }
            }
        }).start();
    }

    public void checkRegistration() {
        if (isPlayServicesAvailable()) {
            // Custom dimension 4 records "true" here and "false" in the else branch.
            JellyApp.getTracker(context).send(new HitBuilders.AppViewBuilder().setCustomDimension(4, "true").build());

            gcmClient = GoogleCloudMessaging.getInstance(context);
            registrationId = getRegistrationId();
            if (registrationId.isEmpty()) {
                registerInBackground();
            }
        } else {
            JellyApp.getTracker(context).send(new HitBuilders.AppViewBuilder().setCustomDimension(4, "false").build());
        }
    }

    /**
     * Returns "" when no ID is stored, or when it was stored under a different version code, for
     * example after an upgrade from version 3 to 4; checkRegistration treats "" as needing
     * registration.
     */
    public String getRegistrationId() {
        SharedPreferences prefs = context.getSharedPreferences(
                "gcm", Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registerId", "");
        if (registrationId.isEmpty()) {
            return "";
        }

        // With no stored version, the MIN_VALUE default does not match the current version code,
        // so the ID is discarded.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }
}
