/*
 * Follows a push token from a C2DM registration broadcast to the backend. Without Play Services
 * the registrar makes no client and has no registration id. A token that arrives while signed out
 * is parked under GcmToken in the userToSave preferences, and it is sent and cleared at sign-in. A
 * token that arrives while signed in is expected to reach the backend at once.
 */
package com.calrevel.utils.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calrevel.AppTest;
import com.calrevel.ui.activity.AuthActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class GcmRegistrarTest extends AppTest {

    @Test
    public void withoutPlayServicesRegistrationIsSkippedAndATokenKeptBeforeLoginIsSentAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GcmRegistrar registrar = new GcmRegistrar(app);
        registrar.checkRegistration();
        // No GCM client and an empty registration id show that registration was skipped.
        assertNull(registrar.gcmClient);
        assertEquals("", registrar.getRegistrationId());

        // A registration delivered while signed out is kept for later.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .addCategory(app.getPackageName()).putExtra("registration_id", "token-1"));
        // The broadcast reaches its receiver only when the main looper runs.
        ShadowLooper.idleMainLooper();
        final SharedPreferences saved = app.getSharedPreferences("userToSave", Context.MODE_PRIVATE);
        assertEquals("token-1", saved.getString("GcmToken", ""));

        AuthActivityTest.signIn("push@example.com");
        waitFor("token sent", () -> backend.devicesOf("push@example.com").equals("[token-1]"));
        // The parked token is expected to be emptied rather than removed, so the null default is
        // not what comes back.
        assertEquals("", saved.getString("GcmToken", null));

        // Signed in, a new registration is sent at once.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .addCategory(app.getPackageName()).putExtra("registration_id", "token-2"));
        waitFor("new token sent", () -> backend.devicesOf("push@example.com").equals("[token-1, token-2]"));
    }
}
