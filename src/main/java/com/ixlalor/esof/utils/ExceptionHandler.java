/*
 * Uncaught-exception handler that turns the throwable's stack trace into a string, passes it to
 * Logger.error and then ends the process with exit status 0.
 */
package com.ixlalor.esof.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        Logger.error("ExceptionHandler", sw.toString());
        System.exit(0);
    }
}
