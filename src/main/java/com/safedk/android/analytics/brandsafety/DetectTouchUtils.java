/*
 * Turns each touch event into a text summary and logs it; only the latest one is kept.
 */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

import com.safedk.android.utils.Logger;

/**
 * Keeps the last touch the user made in an SDK's activity.
 */
public class DetectTouchUtils {

    /**
     * Volatile, so the most recent write is visible across threads; each touch overwrites the
     * last.
     */
    private static volatile String lastTouch;

    public static void activityOnTouch(MotionEvent event) {
        lastTouch = "action " + event.getActionMasked() + " at (" + event.getX() + ", " + event.getY()
                + ") time " + event.getEventTime();
        Logger.d("DetectTouchUtils", "Last user touch: " + lastTouch);
    }
}
