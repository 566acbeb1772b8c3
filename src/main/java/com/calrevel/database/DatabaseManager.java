package com.calrevel.database;

import android.content.Context;

/**
 * Holds the one DatabaseHelper of the app. init is called from the Application at each start; the
 * tables are created by the helper on the first database access.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final DatabaseHelper helper;

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * A new Application (under Robolectric, one per test) gets a helper of its own, never the one
     * of an earlier Application.
     */
    public static synchronized void init(Context context) {
        instance = new DatabaseManager(context.getApplicationContext());
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }
}
