/*
 * Sends every call through write, which drops it while logging is switched off, puts DEFAULT_TAG
 * in place of a null tag and builds the text with message. The many short and long names pass
 * straight through to debug, info, w or error at the matching android.util.Log priority.
 */
package com.gallenor.base.logger;

import android.util.Log;

/**
 * The app's log: every module writes through it, with a tag, a message and optional
 * String.format arguments. QlgHqApp switches it on or off from its config.
 */
public class QlgLog {
    private static final String DEFAULT_TAG = "QlgLog";
    /**
     * Starts true, so calls made before setEnabled is ever called are logged.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A null msg gives "null". With no args the text is returned unformatted, so "up 5%" logs as
     * it is. A pattern that does not fit its args, such as "%d" with a String, throws an
     * IllegalFormatException, which is caught so the raw msg is returned.
     */
    static String message(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    private static void write(int priority, String tag, String msg, Object... args) {
        if (!enabled) {
            return;
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message(msg, args));
    }

    // debug level

    public static void debug(Object msg) {
        // The one-argument forms pass no args, so the object's text is never formatted, and a null
        // object logs as "null".
        write(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Object... args) {
        // Forwarding args as one array keeps it flat: Java passes an Object[] straight into the
        // varargs parameter instead of wrapping it.
        write(Log.DEBUG, tag, msg, args);
    }

    public static void d(Object msg) {
        debug(msg);
    }

    public static void d(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void log(Object msg) {
        debug(msg);
    }

    public static void log(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void logFormat(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void logWithTag(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void logMessage(Object msg) {
        debug(msg);
    }

    public static void print(Object msg) {
        debug(msg);
    }

    public static void printWithTag(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void printTagged(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    // info level

    public static void info(Object msg) {
        write(Log.INFO, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Object... args) {
        write(Log.INFO, tag, msg, args);
    }

    public static void i(Object msg) {
        info(msg);
    }

    public static void i(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    // warning level

    public static void w(String tag, String msg, Object... args) {
        // Warnings have only the tagged form; there is no one-argument w.
        write(Log.WARN, tag, msg, args);
    }

    // error level

    public static void error(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Object... args) {
        write(Log.ERROR, tag, msg, args);
    }

    public static void e(Object msg) {
        error(msg);
    }

    public static void e(String tag, String msg, Object... args) {
        error(tag, msg, args);
    }

    public static void logError(Object msg) {
        error(msg);
    }

    public static void logError(String tag, String msg, Object... args) {
        error(tag, msg, args);
    }
}
