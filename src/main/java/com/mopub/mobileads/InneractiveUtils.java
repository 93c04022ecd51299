/*
 * Initializes the Inneractive ad manager at most once, guarded by a static flag. The call goes
 * through a SafeDK wrapper that skips it when the "com.inneractive" SDK is disabled and times it
 * otherwise.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class InneractiveUtils {
    /**
     * Set after the first call whether or not the wrapper actually ran. Later calls with a
     * different appId are therefore ignored, and a skipped initialization is never retried.
     */
    private static boolean _isInitialized = false;

    public static void Initialize(Context context, String appId) {
        if(!_isInitialized) {
            Log.d("Inneractive", "Initializing Fyber/Inneractive with appId: " + appId);
            safedk_InneractiveAdManager_initialize_9169eac044795010256769beb381faa5(context, appId);
            _isInitialized = true;
        }
    }

    // SafeDK wrapper: skipped when the SDK is disabled, timed otherwise.
    public static void safedk_InneractiveAdManager_initialize_9169eac044795010256769beb381faa5(Context context,
            String appId) {
        Logger.d("Inneractive|SafeDK: Call> Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->initialize(Landroid/content/Context;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.inneractive",
                "Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->initialize(Landroid/content/Context;Ljava/lang/String;)V");
        InneractiveAdManager.initialize(context, appId);
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->initialize(Landroid/content/Context;Ljava/lang/String;)V");
    }
}
