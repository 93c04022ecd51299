/*
 * Stand-in for Fyber's device info: the running app's package, from SafeDK's application context.
 */
package com.fyber.inneractive.sdk.util;

import com.safedk.android.SafeDK;

public class DeviceInfo {
    public static String getPackageName() {
        return SafeDK.getInstance().getApplicationContext().getPackageName();
    }
}
