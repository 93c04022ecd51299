/*
 * Counts and logs the thread reports made for each SDK.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadBridge {

    /** Thread reports per SDK. */
    private static final Map<String, Integer> reports = new ConcurrentHashMap<>();

    public static void sendThreadReport(String sdk) {
        // merge increments atomically, so an SDK's first report logs 1 and its third logs 3, even
        // across threads.
        int count = reports.merge(sdk, 1, Integer::sum);
        Logger.d("SafeDKThread", sdk + " started work on a thread (report " + count + ")");
    }
}
