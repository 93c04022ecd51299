/*
 * Converts the monotonic nanosecond clock into milliseconds as a double. The divisor is set only
 * by the static initializer, and only when the com.aldevio SDK check passes, so getCurrentTime
 * depends on that check at class load.
 */
package com.aldevio.avid.library.adcolony.utils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AvidTimestamp {
    private static double nanosPerMilli;

    static {
        Logger.d("IntegralAdScience|SafeDK: Execution> Lcom/aldevio/avid/library/adcolony/utils/AvidTimestamp;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.aldevio")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.aldevio",
                    "Lcom/aldevio/avid/library/adcolony/utils/AvidTimestamp;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/aldevio/avid/library/adcolony/utils/AvidTimestamp;-><clinit>()V");
        }
    }

    public static double getCurrentTime() {
        // With the divisor at 1,000,000.0, a reading of 2,500,000,000 ns returns 2500.0. The value
        // is only useful for measuring intervals, not as wall-clock time.
        return System.nanoTime() / nanosPerMilli;
    }

    static void initStatics() {
        nanosPerMilli = 1000000.0d;
    }
}
