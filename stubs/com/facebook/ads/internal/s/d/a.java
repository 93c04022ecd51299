/*
 * Stand-in for Audience Network's error reporter: logs the reported error.
 */
package com.facebook.ads.internal.s.d;

import android.content.Context;
import android.util.Log;

public class a {
    public static void a(Context context, String type, int code, Exception exception) {
        Log.e("AudienceNetworkError", type + " error " + code + ": " + exception.getMessage(), exception);
    }
}
