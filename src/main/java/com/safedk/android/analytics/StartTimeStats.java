/*
 * Times SDK calls and logs launch-state changes. Each open measure is keyed by the current
 * thread's id joined to the signature, so startMeasure and stopMeasure must run on the same
 * thread. On stop, the elapsed nanoseconds are added to that SDK's running total. Both maps are
 * concurrent, so calls from many threads can overlap.
 */
package com.safedk.android.analytics;

import android.os.Handler;
import android.os.Looper;

import com.safedk.android.utils.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times SDK calls: each measure runs from startMeasure to the stopMeasure of the same signature
 * on the same thread, and its time is added to that SDK's total. Also logs each change of the
 * app's launch state.
 */
public class StartTimeStats {

    private static final String TAG = "StartTimeStats";
    private static final StartTimeStats INSTANCE = new StartTimeStats();

    /** Open measures: thread id and signature -> sdk and start time in nanoseconds. */
    private final Map<String, Measure> openMeasures = new ConcurrentHashMap<>();
    /** Measured time per sdk, in nanoseconds. */
    private final Map<String, Long> totals = new ConcurrentHashMap<>();

    public enum LaunchStatus {
        LauncherActivity
    }

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public void startMeasure(String sdk, String signature) {
        // A second start of the same signature on the same thread replaces the first, so only the
        // later start time is measured.
        openMeasures.put(key(signature), new Measure(sdk, System.nanoTime()));
    }

    /**
     * A stop with no matching start does nothing.
     */
    public void stopMeasure(String signature) {
        Measure measure = openMeasures.remove(key(signature));
        if (measure == null) {
            return;
        }
        long elapsed = System.nanoTime() - measure.startNanos;
        // merge adds atomically per SDK. Measures of 300 ns and 200 ns for one SDK give a total of
        // 500 ns.
        long total = totals.merge(measure.sdk, elapsed, Long::sum);
        Logger.d(TAG, measure.sdk + " " + signature + " took " + elapsed + " ns, total " + total + " ns");
    }

    public void setLaunching(boolean launching, LaunchStatus status) {
        Logger.d(TAG, "Launching " + launching + " (" + status + ")");
    }

    /**
     * Sets the launch state on the main looper once delayMs have passed.
     */
    public void setLaunchingDelayed(final boolean launching, final LaunchStatus status, long delayMs) {
        // The Handler is bound to the main looper, so setLaunching always runs on the main thread,
        // whichever thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setLaunching(launching, status);
            }
        }, delayMs);
    }

    private static String key(String signature) {
        return Thread.currentThread().getId() + signature;
    }

    private static final class Measure {
        final String sdk;
        final long startNanos;

        Measure(String sdk, long startNanos) {
            this.sdk = sdk;
            this.startNanos = startNanos;
        }
    }
}
