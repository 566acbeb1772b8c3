package com.calrevel.utils;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Logs errors with the context they happened in: the keys set here (user, login state, the
 * current sheet music...) are written out with every logged error.
 */
public final class ErrorLogger {

    static final String TAG = "ErrorLogger";

    private static final Map<String, String> keys = new LinkedHashMap<>();

    private ErrorLogger() {
    }

    /**
     * Remembers a value for the following error reports. A null value removes the key.
     */
    public static synchronized void log(String key, String value) {
        if (value == null) {
            keys.remove(key);
        } else {
            keys.put(key, value);
        }
    }

    public static void setBooleanKey(String key, boolean value) {
        log(key, String.valueOf(value));
    }

    public static void putBoolean(String key, boolean value) {
        setBooleanKey(key, value);
    }

    public static void setUserId(String userId) {
        log("userId", userId);
    }

    public static void setUserName(String userName) {
        log("userName", userName);
    }

    /**
     * Only whether a token is set is kept, never the token itself.
     */
    public static void setAuthToken(String authToken) {
        log("authToken", authToken == null ? null : "set");
    }

    static synchronized Map<String, String> getKeys() {
        return new LinkedHashMap<>(keys);
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, "error " + getKeys(), throwable);
    }

    public static void logError(Throwable throwable) {
        log(throwable);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }
}
