/*
 * Decides whether file access is allowed for an SDK package. The answer starts as allowed and
 * fails open, because any Throwable raised while asking leads to true.
 */
package com.safedk.android.internal.partials;

import android.os.Handler;
import android.os.Looper;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.a.c;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.SdksMapping;
import com.safedk.android.utils.f;

public class FilesBridge {

    private static final String TAG = "SafeDKFiles";
    private static final String EMPTY = "";


    public static boolean isFilesEnabled(String pkgName) {
        // Stays true when SafeDK.getInstance() returns null, so access is allowed without an
        // instance.
        boolean enabled = true;
        try {
            if (SafeDK.getInstance() != null)
                enabled = SafeDK.getInstance().a(pkgName).l();

            Logger.d(SdksMapping.getSdkNameByPackage(pkgName) + "Files", "Files enabled = " + enabled);
            if (!enabled) {
                // f is posted to the main looper only on a denial, and only when h() also returns
                // true.
                if (SafeDK.getInstance().h()) {
                    new Handler(Looper.getMainLooper()).post(new f(pkgName, "files"));
                }
            }
        } catch (Throwable e) {
            Logger.e(TAG, "Failed to retrieve files toggle", e);
            new c().b(e);
            enabled = true;
        }

        return enabled;
    }
}
