package com.calrevel.database;

import android.content.Context;

/**
 * Holds the one DatabaseHelper of the app. init is called once from the Application; the tables
 * are created by the helper on the first database access.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final DatabaseHelper helper;

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }
}
