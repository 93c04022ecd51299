/*
 * Stand-in for Mintegral's log: writes errors to android.util.Log.
 */
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class h {
    public static void c(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
