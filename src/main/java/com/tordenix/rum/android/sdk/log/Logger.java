/*
 * Thin static wrapper over android.util.Log at debug, info and error levels.
 */
package com.tordenix.rum.android.sdk.log;

import android.util.Log;

/**
 * Formats a message with its arguments, when there are any, and writes it to the Android log.
 */
public class Logger {

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object[] args) {
        // With no arguments the format is logged as it is, so a literal percent sign cannot make
        // String.format throw; with arguments, a bad pattern throws IllegalFormatException.
        return args.length == 0 ? format : String.format(format, args);
    }
}
