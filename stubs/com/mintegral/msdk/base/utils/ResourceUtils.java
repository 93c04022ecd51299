/*
 * Stand-in for Mintegral's resource lookup: a resource id by name and type in the app's package.
 */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
