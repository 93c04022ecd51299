/*
 * Logs an exception caught inside SafeDK at error level under the SafeDK tag.
 */
package com.safedk.android.analytics.a;

import com.safedk.android.utils.Logger;

/**
 * Reports an exception SafeDK caught in its own code.
 */
public class c {

    public void b(Throwable throwable) {
        Logger.e("SafeDK", "Caught exception", throwable);
    }
}
