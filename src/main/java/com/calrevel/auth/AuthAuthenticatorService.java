package com.calrevel.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands AuthAuthenticator to the system, so the account type config_accountType is registered
 * (res/xml/authenticator.xml).
 */
public class AuthAuthenticatorService extends Service {

    private AuthAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new AuthAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
