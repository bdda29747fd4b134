/*
 * Logs throwables with their stack traces, or formatted messages, through Log2.e; init installs a
 * default handler that chains to the existing one.
 */
package com.meta.android.mpg.mix.utils;

import android.util.Log;

/**
 * Writes the SDK's errors, caught or uncaught, to the log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Reports an uncaught exception, then hands it on to the handler that was set before.
     */
    public static void init() {
        // Captured before replacing so the earlier handler still runs after the report; calling
        // init twice reports each crash twice.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report(e, "uncaught in " + thread.getName());
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public static void report(Throwable e, String msg) {
        Log2.e(msg + "\n" + Log.getStackTraceString(e));
    }

    public static void report(String format, Object... args) {
        Log2.e(String.format(format, args));
    }
}
