/*
 * Stand-in for Fyber's log: writes to android.util.Log.
 */
package com.fyber.inneractive.sdk.util;

import android.util.Log;

public class IAlog {
    public static void debug(String message) {
        Log.d("Inneractive", message);
    }
}
