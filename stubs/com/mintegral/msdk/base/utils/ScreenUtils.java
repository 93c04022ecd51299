/*
 * Stand-in for Mintegral's screen helper: the screen width in pixels.
 */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
