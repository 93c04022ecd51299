package com.facebook.unity;

import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class FBUnityAppLinkActivity extends FBUnityAppLinkBaseActivity

{

/**
 * Delegating through this() makes beginExecution run before the implicit superclass constructor
 * call.
 */
public FBUnityAppLinkActivity() {this(beginExecution());}

/**
 * Runs after the superclass constructor, so the measurement spans the whole construction.
 */
private FBUnityAppLinkActivity(StartTimeStats startTimeStats) {
    startTimeStats.stopMeasure("Lcom/facebook/unity/FBUnityAppLinkActivity;-><init>()V");
}

// Logs the constructor entry and starts the measurement before the superclass constructor runs.
private static StartTimeStats beginExecution() {
    Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/unity/FBUnityAppLinkActivity;-><init>()V");
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/unity/FBUnityAppLinkActivity;-><init>()V");
    // The superclass is constructed the same way whether or not the SDK is enabled.
    DexBridge.startMeasureIfSDKEnabled("com.facebook|Lcom/facebook/unity/FBUnityAppLinkActivity;-><init>()V");
    return startTimeStats;
}

@Override
 public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Touch events reach DetectTouchUtils and the superclass whether or not the SDK is
        // enabled.
        DexBridge.isSDKEnabled("com.facebook");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

}
