/*
 * Answers questions from wrapper code. It reports whether an SDK is enabled, starts a timing
 * measure only for an enabled SDK, and builds empty placeholder objects for a few named types.
 */
package com.safedk.android.internal;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;

import java.util.HashMap;

/**
 * Calls that SafeDK's wrappers make into its runtime.
 */
public class DexBridge {

    /**
     * From SafeDK's settings; true while SafeDK is not started.
     */
    public static boolean isSDKEnabled(String sdk) {
        SafeDK safeDK = SafeDK.getInstance();
        // Short-circuits on a missing instance, so every SDK counts as enabled before SafeDK
        // starts.
        return safeDK == null || safeDK.a(sdk).enabled;
    }

    /**
     * Takes "sdk|signature". When that SDK is enabled, starts the measure of the signature and
     * answers true; otherwise answers false.
     */
    public static boolean startMeasureIfSDKEnabled(String sdkAndSignature) {
        // Splits at the first bar, so "com.x|foo()V" gives the SDK "com.x" and the signature
        // "foo()V". Without a bar, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        int bar = sdkAndSignature.indexOf('|');
        String sdk = sdkAndSignature.substring(0, bar);
        if (!isSDKEnabled(sdk)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdk, sdkAndSignature.substring(bar + 1));
        return true;
    }

    /**
     * A new empty object of the type a JVM descriptor names, or null for a type it does not know.
     */
    public static Object generateEmptyObject(String descriptor) {
        // Descriptors must match exactly; for example, "Ljava/util/HashMap;" falls to the default
        // and gives null.
        switch (descriptor) {
            case "Landroid/content/Intent;":
                return new Intent();
            case "Landroid/os/Bundle;":
                return new Bundle();
            case "Landroid/os/IBinder;":
                return new Binder();
            case "Ljava/lang/String;":
                return new String();
            case "[B":
                return new byte[0];
            case "Ljava/util/Map;":
                return new HashMap<>();
            default:
                return null;
        }
    }
}
