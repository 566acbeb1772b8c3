package com.c.a.ble;

import android.util.Log;

/**
 * Where Logger's lines go; DEFAULT writes them to the Android log.
 */
interface LogSink {

    public static final LogSink DEFAULT = new LogSink() {
        @Override
        public void log(String tag, String message) {
            Log.i(tag, message);
        }
    };

    public abstract void log(String tag, String message);
}
