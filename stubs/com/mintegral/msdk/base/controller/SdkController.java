/*
 * Stand-in for Mintegral's SDK controller: the running app's package, from SafeDK's application
 * context.
 */
package com.mintegral.msdk.base.controller;

import com.safedk.android.SafeDK;

public class SdkController {

    private static final SdkController INSTANCE = new SdkController();

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return SafeDK.getInstance().getApplicationContext().getPackageName();
    }
}
