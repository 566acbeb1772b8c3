package com.c.a.ble;

class Logger {

    Logger() {
    }

    /**
     * format goes through String.format, so any literal % in it must be written as %%.
     */
    public static void logInfo(String tag, String format, Object... args) {
        sink.log(tag, String.format(format, args));
    }

    public static void logDebug(String tag, String format, Object... args) {
        sink.log(tag, String.format(format, args));
    }

    static LogSink sink = LogSink.DEFAULT;

}
