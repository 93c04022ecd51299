/*
 * A Runnable that logs a blocked SDK feature and shows it to the user in a long Toast.
 */
package com.safedk.android.utils;

import android.widget.Toast;

import com.safedk.android.SafeDK;

/**
 * Posted on the main looper when an SDK's access is blocked and notices are on: tells the user
 * which SDK was blocked from what.
 */
public class f implements Runnable {

    private final String sdkPackage;
    private final String feature;

    public f(String sdkPackage, String feature) {
        this.sdkPackage = sdkPackage;
        this.feature = feature;
    }

    @Override
    public void run() {
        String text = "SafeDK blocked " + SdksMapping.getSdkNameByPackage(sdkPackage) + " from using " + feature;
        Logger.d("SafeDK", text);
        // It needs a started SafeDK for the context. NetworkBridge posts it only after an instance
        // has refused access, and Toast must run on a looper thread such as the main one.
        Toast.makeText(SafeDK.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
