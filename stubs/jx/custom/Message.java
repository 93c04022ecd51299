/*
 * Stand-in for a start hook of unknown origin that the launcher calls first in onCreate. It only
 * logs the call.
 */
package jx.custom;

import android.app.Activity;
import android.util.Log;

public class Message {
    public static void Start(Activity activity) {
        Log.d("Message", "Start " + activity.getClass().getName());
    }
}
