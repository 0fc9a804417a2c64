package com.ixlalor.esof.utils;

// Logging is switched off: every method is a no-op that returns -1.
public class Logger {

    /**
     * Call sites still build their message strings, even though nothing is written.
     */
    public static int info(String t, String m) {
        return -1;
    }

    public static int error(String t, String m) {
        return -1;
    }

    public static int warn(String t, String m) {
        return -1;
    }

    public static int debug(String t, String m) {
        return -1;
    }
}
