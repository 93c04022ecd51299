/*
 * Extends the Unity Ads ad unit activity with SafeDK timing of its construction and touch
 * tracking. The public constructor obtains the stats instance and starts the measurement through a
 * static call. The private constructor stops the measurement once super() returns. Every touch
 * goes to DetectTouchUtils before normal dispatch.
 */
package com.unity3d.ads.adunit;

import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AdUnitSoftwareActivity extends AdUnitActivity {

    public AdUnitSoftwareActivity(){
        // Java requires this(...) first, so a static call in its argument is the only way to run
        // code ahead of super().
        this(startExecution());
    }

    private AdUnitSoftwareActivity(StartTimeStats stats) {
        super();
		stats.stopMeasure("Lcom/unity3d/ads/adunit/AdUnitSoftwareActivity;-><init>()V");
    }

    // Logs the construction and starts the SafeDK measurement before the superclass constructor runs.
    private static StartTimeStats startExecution() {
		Logger.d("UnityAds|SafeDK: Execution> Lcom/unity3d/ads/adunit/AdUnitSoftwareActivity;-><init>()V");
		StartTimeStats instance = StartTimeStats.getInstance();
		Logger.d("UnityAds|SafeDK: Execution> Lcom/unity3d/ads/adunit/AdUnitSoftwareActivity;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.unity3d.ads|Lcom/unity3d/ads/adunit/AdUnitSoftwareActivity;-><init>()V");
		return instance;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent){
		// The result is ignored, so touches are tracked and dispatched whether or not the SDK is
		// enabled.
		DexBridge.isSDKEnabled("com.unity3d.ads");
		DetectTouchUtils.activityOnTouch(motionEvent);
		return super.dispatchTouchEvent(motionEvent);
    }
}
