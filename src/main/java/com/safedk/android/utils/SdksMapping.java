/*
 * Maps known SDK package names to the short names used in log tags and notices.
 */
package com.safedk.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The names SafeDK's log tags use for SDK packages.
 */
public class SdksMapping {

    /**
     * Filled only by the static initializer below and read only afterwards.
     */
    private static final Map<String, String> SDK_NAMES = new HashMap<>();

    static {
        SDK_NAMES.put("com.immersion", "Haptic");
        SDK_NAMES.put("com.IQzone", "IQzone");
        SDK_NAMES.put("com.bravotra", "BravoTra");
        SDK_NAMES.put("com.draratix", "DraraTix");
        SDK_NAMES.put("com.google.android.exoplayer", "ExoPlayer");
    }

    /**
     * An unknown package answers itself.
     */
    public static String getSdkNameByPackage(String sdkPackage) {
        String name = SDK_NAMES.get(sdkPackage);
        // Lookups match whole names, so "com.google.android.exoplayer.ext" is not mapped and comes
        // back unchanged.
        return name == null ? sdkPackage : name;
    }
}
