/*
 * Wraps the transparent Unity Ads ad unit activity so that SafeDK times its construction and sees
 * its touches. Construction follows the same pattern as the non-transparent variant: measurement
 * starts in a static call passed to this(...) and stops after super() returns. Touch events are
 * reported to DetectTouchUtils, then handled by the parent activity.
 */
package com.unity3d.ads.adunit;

import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AdUnitTransparentSoftwareActivity extends AdUnitTransparentActivity {

    public AdUnitTransparentSoftwareActivity() {
        // Passing startExecution() here lets logging and measurement happen before the superclass
        // constructor.
        this(startExecution());
    }

    private AdUnitTransparentSoftwareActivity(StartTimeStats stats) {
        super();
		// The label must match the one given to startMeasureIfSDKEnabled so both calls refer to
		// the same measurement.
		stats.stopMeasure("Lcom/unity3d/ads/adunit/AdUnitTransparentSoftwareActivity;-><init>()V");
    }

    // Logs the construction and starts the SafeDK measurement before the superclass constructor runs.
    private static StartTimeStats startExecution() {
		Logger.d("UnityAds|SafeDK: Execution> Lcom/unity3d/ads/adunit/AdUnitTransparentSoftwareActivity;-><init>()V");
		StartTimeStats instance = StartTimeStats.getInstance();
		Logger.d("UnityAds|SafeDK: Execution> Lcom/unity3d/ads/adunit/AdUnitTransparentSoftwareActivity;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.unity3d.ads|Lcom/unity3d/ads/adunit/AdUnitTransparentSoftwareActivity;-><init>()V");
		return instance;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        // Only called for its effect; its boolean does not gate tracking or dispatch.
        DexBridge.isSDKEnabled("com.unity3d.ads");
		DetectTouchUtils.activityOnTouch(motionEvent);
		return super.dispatchTouchEvent(motionEvent);
    }
}
