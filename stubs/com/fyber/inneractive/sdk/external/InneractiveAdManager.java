/*
 * Stand-in for Fyber's ad manager: keeps the app id it was initialised with.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {

    public static volatile String appId;
    public static volatile int initializeCount;

    public static void initialize(Context context, String appId) {
        InneractiveAdManager.appId = appId;
        initializeCount++;
    }
}
