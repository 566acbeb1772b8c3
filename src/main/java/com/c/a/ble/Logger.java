package com.c.a.ble;

class Logger {

    Logger() {
    }

    /**
     * s1 goes through String.format, so any literal % in it must be written as %%.
     */
    public static void logInfo(String s, String s1, Object... aobj) {
        sink.log(s, String.format(s1, aobj));
    }

    public static void logDebug(String s, String s1, Object... aobj) {
        sink.log(s, String.format(s1, aobj));
    }

    static LogSink sink = LogSink.DEFAULT;

}
