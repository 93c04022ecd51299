package com.facebook.unity;

import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class FBUnityDeepLinkingActivity extends FBUnityAppLinkBaseActivity

{

/**
 * Calling this() with beginExecution() as an argument runs the logging and measurement start
 * before the superclass is constructed.
 */
public FBUnityDeepLinkingActivity() {this(beginExecution());}

/**
 * Runs only once the superclass constructor has returned, which closes the measurement.
 */
private FBUnityDeepLinkingActivity(StartTimeStats startTimeStats) {
    startTimeStats.stopMeasure("Lcom/facebook/unity/FBUnityDeepLinkingActivity;-><init>()V");
}

// Logs the constructor entry and starts the measurement before the superclass constructor runs.
private static StartTimeStats beginExecution() {
    Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/unity/FBUnityDeepLinkingActivity;-><init>()V");
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/unity/FBUnityDeepLinkingActivity;-><init>()V");
    // The superclass is constructed the same way whether or not the SDK is enabled.
    DexBridge.startMeasureIfSDKEnabled("com.facebook|Lcom/facebook/unity/FBUnityDeepLinkingActivity;-><init>()V");
    return startTimeStats;
}

@Override
 public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The touch is forwarded to DetectTouchUtils and the superclass whatever the SDK state.
        DexBridge.isSDKEnabled("com.facebook");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

}
