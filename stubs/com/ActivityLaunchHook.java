/*
 * Stand-in for a launch hook of unknown origin that the launcher calls last in onCreate. It only
 * logs the call.
 */
package com;

import android.app.Activity;
import android.util.Log;

public class ActivityLaunchHook {
    public static void onActivityCreate(Activity activity) {
        Log.d("ActivityLaunchHook", "onActivityCreate " + activity.getClass().getName());
    }
}
