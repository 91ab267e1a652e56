/*
 * Sends the library's errors and warnings to one java.util.logging logger named after this class's
 * full name, so standard logging configuration for that name sets their level and handlers, and
 * errors keep their stack trace.
 */
package com.teamdev.jxbrowser.logging;

import java.util.logging.Level;

/**
 * The library's log, over {@code java.util.logging}.
 */
public final class Logger {

    private static final java.util.logging.Logger LOG =
            java.util.logging.Logger.getLogger(Logger.class.getName());

    private Logger() {
    }

    public static void error(String message, Throwable cause) {
        LOG.log(Level.SEVERE, message, cause);
    }

    public static void warn(String message) {
        LOG.warning(message);
    }
}
