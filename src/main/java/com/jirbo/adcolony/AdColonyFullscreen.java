/*
 * ADCVideo subclass that adds SDK timing around construction and forwards every touch to
 * DetectTouchUtils before normal dispatch. The public constructor logs through beginInit and
 * delegates to the private one. The private constructor calls super and then starts a measure,
 * which the public constructor stops once delegation returns.
 */
package com.jirbo.adcolony;

import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AdColonyFullscreen extends ADCVideo
{
    public AdColonyFullscreen()
    {
        this(beginInit("AdColony|SafeDK: Execution> Lcom/jirbo/adcolony/AdColonyFullscreen;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/jirbo/adcolony/AdColonyFullscreen;-><init>()V");
    }

    private AdColonyFullscreen(StartTimeStats stats)
    {
        super();
        Logger.d("AdColony|SafeDK: Execution> Lcom/jirbo/adcolony/AdColonyFullscreen;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.jirbo.adcolony|Lcom/jirbo/adcolony/AdColonyFullscreen;-><init>()V");
    }

    // Logs the call and fetches the timing instance before delegating to another constructor.
    private static StartTimeStats beginInit(String message)
    {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The check's result is unused, so touch capture and dispatch both happen even when the
        // SDK is disabled.
        DexBridge.isSDKEnabled("com.jirbo.adcolony");
    	DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }
}
