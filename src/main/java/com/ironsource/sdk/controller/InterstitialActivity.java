/*
 * Activity subclass of ControllerActivity that wraps its lifecycle in enable checks and timing
 * under the com.supersonicads key. The static initializer sets TAG through initStatics only when
 * that SDK is enabled. Otherwise TAG stays null, and onPause, onResume and onCreateInternal log
 * with a null tag. When enabled, onCreate routes to onCreateInternal; when disabled, it runs the
 * superclass onCreate and finishes at once. Every touch event goes to DetectTouchUtils before
 * normal dispatch.
 */
package com.ironsource.sdk.controller;

import android.os.Bundle;
import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class InterstitialActivity extends ControllerActivity {
    private static String TAG = null;

    static {
        Logger.d("ironSource|SafeDK: Execution> Lcom/ironsource/sdk/controller/InterstitialActivity;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.supersonicads")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.supersonicads",
                    "Lcom/ironsource/sdk/controller/InterstitialActivity;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/ironsource/sdk/controller/InterstitialActivity;-><clinit>()V");
        }
    }

    public InterstitialActivity() {
        this(beginInit("ironSource|SafeDK: Execution> Lcom/ironsource/sdk/controller/InterstitialActivity;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/ironsource/sdk/controller/InterstitialActivity;-><init>()V");
    }

    private InterstitialActivity(StartTimeStats stats) {
        super();
        Logger.d("ironSource|SafeDK: Execution> Lcom/ironsource/sdk/controller/InterstitialActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.supersonicads|Lcom/ironsource/sdk/controller/InterstitialActivity;-><init>()V");
    }

    // Logs the call and fetches the timing instance before delegating to another constructor.
    private static StartTimeStats beginInit(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    static void initStatics() {
        // Uses ControllerActivity's simple name, so log lines from this activity carry the
        // superclass's tag.
        TAG = ControllerActivity.class.getSimpleName();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result is discarded, so touches are forwarded and dispatched whether or not the SDK
        // is enabled.
        DexBridge.isSDKEnabled("com.supersonicads");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("ironSource|SafeDK: Execution> Lcom/ironsource/sdk/controller/InterstitialActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            // super.onCreate still has to run before finish, because an Activity's onCreate must
            // call through to its superclass.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads",
                "Lcom/ironsource/sdk/controller/InterstitialActivity;->onCreate(Landroid/os/Bundle;)V");
        // onCreateInternal itself performs the superclass onCreate, so the timed span covers
        // ControllerActivity's setup as well.
        onCreateInternal(savedInstanceState);
        instance.stopMeasure("Lcom/ironsource/sdk/controller/InterstitialActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    @Override
    protected void onPause() {
        // The superclass lifecycle step runs first and the log line follows. The same order is
        // used in onResume.
        super.onPause();
        com.ironsource.sdk.utils.Logger.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.ironsource.sdk.utils.Logger.i(TAG, "onResume");
    }

    protected void onCreateInternal(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.ironsource.sdk.utils.Logger.i(TAG, "onCreate");
    }
}
