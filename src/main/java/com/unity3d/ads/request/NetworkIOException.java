/*
 * Signals a network I/O failure, with construction timed by SafeDK and a message that depends on
 * whether the Unity Ads SDK is enabled. Creating one runs startExecution, then messageFor while
 * building the super() argument, which starts the measurement, and finally stopMeasure.
 */
package com.unity3d.ads.request;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class NetworkIOException extends Exception {
    public NetworkIOException (String description){
        // startExecution is evaluated before the private constructor runs messageFor, so the stats
        // instance is obtained first.
        this(description, startExecution());
    }

    private NetworkIOException(String description, StartTimeStats stats) {
        // With the SDK disabled, the caller's description is dropped and getMessage returns the
        // fixed disabled notice instead.
        super(messageFor(description));
		stats.stopMeasure("Lcom/unity3d/ads/request/NetworkIOException;-><init>(Ljava/lang/String;)V");
    }

    private static StartTimeStats startExecution() {
		Logger.d("UnityAds|SafeDK: Execution> Lcom/unity3d/ads/request/NetworkIOException;-><init>(Ljava/lang/String;)V");
		return StartTimeStats.getInstance();
    }

    // Starts the SafeDK measurement; a disabled SDK replaces the message.
    private static String messageFor(String description) {
		Logger.d("UnityAds|SafeDK: Execution> Lcom/unity3d/ads/request/NetworkIOException;-><init>(Ljava/lang/String;)V");
		if (!DexBridge.startMeasureIfSDKEnabled("com.unity3d.ads|Lcom/unity3d/ads/request/NetworkIOException;-><init>(Ljava/lang/String;)V")) {
			return "SafeDK: SDK com.unity3d.ads has been disabled";
		}
		return description;
    }
}
