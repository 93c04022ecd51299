/*
 * Error for a server-side failure, wrapped like the other error types: each public constructor
 * logs its signature and starts a DexBridge measure while evaluating arguments for a private twin,
 * then stops the measure once that twin returns. A disabled SDK passes a null response or
 * SDK_DISABLED_MESSAGE to VolleyError.
 */
package com.android.volley;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    private static final String SDK_DISABLED_MESSAGE = "SafeDK: SDK com.android.volley has been disabled";

    public ServerError() {
        this(logExecution("Lcom/android/volley/ServerError;-><init>()V"),
                startMeasureIfEnabled("Lcom/android/volley/ServerError;-><init>()V"));
        // stopMeasure runs after the private constructor returns, whether or not
        // startMeasureIfEnabled returned true.
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/ServerError;-><init>()V");
    }

    public ServerError(NetworkResponse response) {
        this(response, logExecution("Lcom/android/volley/ServerError;-><init>(Lcom/android/volley/NetworkResponse;)V"),
                startMeasureIfEnabled("Lcom/android/volley/ServerError;-><init>(Lcom/android/volley/NetworkResponse;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/ServerError;-><init>(Lcom/android/volley/NetworkResponse;)V");
    }

    private ServerError(NetworkResponse response, StartTimeStats stats, boolean enabled) {
        // Typed NetworkResponse, so a disabled SDK passes a null response and no disabled message.
        super(enabled ? response : null);
    }

    private ServerError(StartTimeStats stats, boolean enabled) {
        // Typed String, so only a disabled SDK supplies SDK_DISABLED_MESSAGE; otherwise the
        // message is null.
        super(enabled ? null : SDK_DISABLED_MESSAGE);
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
