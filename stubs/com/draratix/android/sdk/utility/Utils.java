/*
 * Stand-in for DraraTix's utilities.
 */
package com.draratix.android.sdk.utility;

import android.os.Looper;

public class Utils {
    /**
     * Throws IllegalStateException on the main thread.
     */
    public static void assertRunningOnBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not run on the main thread");
        }
    }
}
