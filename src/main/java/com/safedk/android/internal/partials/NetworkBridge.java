/*
 * Decides per SDK package whether network use is allowed, and shows a notice on a refusal when
 * notices are on. It also logs request timings and WebView loads. requests is a public shared map
 * written by monitorRequest, and a newer request to the same URL replaces the older entry.
 */
package com.safedk.android.internal.partials;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.WebView;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.a.c;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.SdksMapping;
import com.safedk.android.utils.f;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkBridge {

    private static final String TAG = "SafeDKNetwork";

    /**
     * URL -> start time in milliseconds and the SDK that made the request.
     */
    public static Map<String, Pair<Long, String>> requests = new ConcurrentHashMap<>();

    /**
     * Like FilesBridge.isFilesEnabled, for the network: true when there is no SafeDK instance or
     * the lookup fails, and a refusal posts f when notices are on.
     */
    public static boolean isNetworkEnabled(String pkgName) {
        // Allowed by default. This value stands when there is no instance and is restored after
        // any failure.
        boolean enabled = true;
        try {
            if (SafeDK.getInstance() != null)
                enabled = SafeDK.getInstance().a(pkgName).network;

            // The tag is the mapped SDK name plus "Network", so "com.immersion" logs as
            // "HapticNetwork".
            Logger.d(SdksMapping.getSdkNameByPackage(pkgName) + "Network", "Network enabled = " + enabled);
            if (!enabled) {
                // enabled can only be false when an instance was found above, so this second
                // lookup reaches a started SafeDK.
                if (SafeDK.getInstance().h()) {
                    // f shows a Toast, so it is posted to the main looper instead of running on
                    // the caller's thread.
                    new Handler(Looper.getMainLooper()).post(new f(pkgName, "network"));
                }
            }
        } catch (Throwable e) {
            Logger.e(TAG, "Failed to retrieve network toggle", e);
            new c().b(e);
            enabled = true;
        }

        return enabled;
    }

    public static void monitorRequest(String sdk, long startTimeMs, String url) {
        requests.put(url, new Pair<>(startTimeMs, sdk));
        // Elapsed time is now minus the start: a start at 1000 ms logged at 1250 ms reports 250
        // ms.
        Logger.d(TAG, sdk + " request to " + url + " took " + (System.currentTimeMillis() - startTimeMs) + " ms");
    }

    public static void logWebviewPageFinished(WebView webView, String url, String sdk) {
        Logger.d(TAG, sdk + " WebView " + webView + " finished loading " + url);
    }

    public static void logWebviewLoadURLRequest(WebView webView, String url) {
        Logger.d(TAG, "WebView " + webView + " loads " + url);
    }
}
