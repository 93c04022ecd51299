/*
 * Error for a failed connection, built like the package's other error types: each public
 * constructor logs its signature and starts a DexBridge measure while evaluating arguments for a
 * private twin, then stops that measure. A disabled SDK replaces the cause with null or the
 * message with SDK_DISABLED_MESSAGE.
 */
package com.android.volley;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    private static final String SDK_DISABLED_MESSAGE = "SafeDK: SDK com.android.volley has been disabled";

    public NoConnectionError() {
        this(logExecution("Lcom/android/volley/NoConnectionError;-><init>()V"),
                startMeasureIfEnabled("Lcom/android/volley/NoConnectionError;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/NoConnectionError;-><init>()V");
    }

    private NoConnectionError(StartTimeStats stats, boolean enabled) {
        // The conditional is typed String, so a disabled SDK reaches the String superclass
        // constructor with SDK_DISABLED_MESSAGE.
        super(enabled ? null : SDK_DISABLED_MESSAGE);
    }

    public NoConnectionError(Throwable reason) {
        this(reason, logExecution("Lcom/android/volley/NoConnectionError;-><init>(Ljava/lang/Throwable;)V"),
                startMeasureIfEnabled("Lcom/android/volley/NoConnectionError;-><init>(Ljava/lang/Throwable;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/NoConnectionError;-><init>(Ljava/lang/Throwable;)V");
    }

    private NoConnectionError(Throwable reason, StartTimeStats stats, boolean enabled) {
        // The conditional is typed Throwable, selecting the Throwable superclass constructor; when
        // disabled the reason is discarded and null passed instead.
        super(enabled ? reason : null);
    }

    /** Logs a call into this class and returns the stats that time it. */
    private static StartTimeStats logExecution(String signature) {
        Logger.d("Volley|SafeDK: Execution> " + signature);
        return StartTimeStats.getInstance();
    }

    /** Logs a constructor body and starts timing it unless the SDK has been disabled. */
    private static boolean startMeasureIfEnabled(String signature) {
        Logger.d("Volley|SafeDK: Execution> " + signature);
        return DexBridge.startMeasureIfSDKEnabled("com.android.volley|" + signature);
    }
}
