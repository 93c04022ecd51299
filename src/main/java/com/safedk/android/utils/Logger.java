/*
 * Writes SafeDK's debug and error logs to android.util.Log.
 */
package com.safedk.android.utils;

import android.util.Log;

/**
 * SafeDK's log, written to android.util.Log.
 */
public class Logger {

    /**
     * The text before the first '|' is the tag and the rest is the message; without a '|' the
     * tag is "SafeDK".
     */
    public static void d(String message) {
        // Only the first bar splits: "a|b|c" gives tag "a" and message "b|c", and "|x" gives an
        // empty tag.
        int bar = message.indexOf('|');
        if (bar < 0) {
            d("SafeDK", message);
        } else {
            d(message.substring(0, bar), message.substring(bar + 1));
        }
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
