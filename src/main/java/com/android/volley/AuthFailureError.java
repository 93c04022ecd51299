/*
 * Authentication-failure error whose public constructors and accessors are wrapped in debug
 * logging and timing through StartTimeStats and DexBridge. Each public constructor forwards to a
 * private twin, computing the log entry and the measure start as extra arguments so both run
 * before the superclass constructor, then stops the measure afterwards. When DexBridge reports the
 * com.android.volley SDK disabled, the twins drop the caller's intent, reason or message and pass
 * SDK_DISABLED_MESSAGE or null instead.
 */
package com.android.volley;

import android.content.Intent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Error indicating that there was an authentication failure when performing a Request.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {
    private static final String SDK_DISABLED_MESSAGE = "SafeDK: SDK com.android.volley has been disabled";

    /**
     * An intent that needs to be fired for user to re-enter their credentials.
     */
    private Intent mResolutionIntent;

    public AuthFailureError() {
        // A this(...) call must come first, so logging and starting the measure happen while its
        // arguments are evaluated; Java evaluates them left to right, so the log line comes before
        // the measure start.
        this(logExecution("Lcom/android/volley/AuthFailureError;-><init>()V"),
                startMeasureIfEnabled("Lcom/android/volley/AuthFailureError;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/AuthFailureError;-><init>()V");
    }

    private AuthFailureError(StartTimeStats stats, boolean enabled) {
        // With enabled false the conditional has type String and reaches the String superclass
        // constructor with SDK_DISABLED_MESSAGE; with enabled true it passes a null String.
        super(enabled ? null : SDK_DISABLED_MESSAGE);
    }

    public AuthFailureError(Intent intent) {
        this(intent, logExecution("Lcom/android/volley/AuthFailureError;-><init>(Landroid/content/Intent;)V"),
                startMeasureIfEnabled("Lcom/android/volley/AuthFailureError;-><init>(Landroid/content/Intent;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/AuthFailureError;-><init>(Landroid/content/Intent;)V");
    }

    private AuthFailureError(Intent intent, StartTimeStats stats, boolean enabled) {
        super(enabled ? null : SDK_DISABLED_MESSAGE);
        // The intent is kept only when enabled, so with the SDK disabled mResolutionIntent stays
        // null and getMessage falls back to the superclass message.
        if (enabled) {
            mResolutionIntent = intent;
        }
    }

    public AuthFailureError(NetworkResponse response) {
        this(response, logExecution("Lcom/android/volley/AuthFailureError;-><init>(Lcom/android/volley/NetworkResponse;)V"),
                startMeasureIfEnabled("Lcom/android/volley/AuthFailureError;-><init>(Lcom/android/volley/NetworkResponse;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/AuthFailureError;-><init>(Lcom/android/volley/NetworkResponse;)V");
    }

    private AuthFailureError(NetworkResponse response, StartTimeStats stats, boolean enabled) {
        // Here the conditional is typed NetworkResponse, so a disabled SDK passes a null response
        // rather than SDK_DISABLED_MESSAGE.
        super(enabled ? response : null);
    }

    public AuthFailureError(String message) {
        this(message, logExecution("Lcom/android/volley/AuthFailureError;-><init>(Ljava/lang/String;)V"),
                startMeasureIfEnabled("Lcom/android/volley/AuthFailureError;-><init>(Ljava/lang/String;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/AuthFailureError;-><init>(Ljava/lang/String;)V");
    }

    private AuthFailureError(String message, StartTimeStats stats, boolean enabled) {
        super(enabled ? message : SDK_DISABLED_MESSAGE);
    }

    public AuthFailureError(String message, Exception reason) {
        this(message, reason, logExecution("Lcom/android/volley/AuthFailureError;-><init>(Ljava/lang/String;Ljava/lang/Exception;)V"),
                startMeasureIfEnabled("Lcom/android/volley/AuthFailureError;-><init>(Ljava/lang/String;Ljava/lang/Exception;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/AuthFailureError;-><init>(Ljava/lang/String;Ljava/lang/Exception;)V");
    }

    private AuthFailureError(String message, Exception reason, StartTimeStats stats, boolean enabled) {
        // When disabled, both parts are replaced: the text becomes SDK_DISABLED_MESSAGE and the
        // cause becomes null.
        super(enabled ? message : SDK_DISABLED_MESSAGE, enabled ? reason : null);
    }

    public Intent getResolutionIntent() {
        Logger.d("Volley|SafeDK: Execution> Lcom/android/volley/AuthFailureError;->getResolutionIntent()Landroid/content/Intent;");
        // With the SDK disabled, the stored intent is not read and no measure starts; the caller
        // gets whatever generateEmptyObject builds for the Intent descriptor.
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.android.volley",
                "Lcom/android/volley/AuthFailureError;->getResolutionIntent()Landroid/content/Intent;");
        Intent intent = safedk_AuthFailureError_getResolutionIntent_5033ffbd8a3dea0379388ad851a031c8();
        instance.stopMeasure("Lcom/android/volley/AuthFailureError;->getResolutionIntent()Landroid/content/Intent;");
        return intent;
    }

    public String safedk_AuthFailureError_getMessage_0cd9d18297dd86f4b26ad09256d568ee() {
        // A non-null resolution intent overrides any message given at construction; for example,
        // new AuthFailureError(intent) with the SDK enabled reports the fixed credential prompt.
        if (mResolutionIntent != null) {
            return "User needs to (re)enter credentials.";
        }
        return super.getMessage();
    }

    public Intent safedk_AuthFailureError_getResolutionIntent_5033ffbd8a3dea0379388ad851a031c8() {
        return mResolutionIntent;
    }

    @Override
    public String getMessage() {
        // Unlike getResolutionIntent, this always times the call and never checks whether the SDK
        // is enabled.
        Logger.d("Volley|SafeDK: Execution> Lcom/android/volley/AuthFailureError;->getMessage()Ljava/lang/String;");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.android.volley",
                "Lcom/android/volley/AuthFailureError;->getMessage()Ljava/lang/String;");
        String message = safedk_AuthFailureError_getMessage_0cd9d18297dd86f4b26ad09256d568ee();
        instance.stopMeasure("Lcom/android/volley/AuthFailureError;->getMessage()Ljava/lang/String;");
        return message;
    }

    /** Logs a call into this class and returns the stats that time it. */
    private static StartTimeStats logExecution(String signature) {
        Logger.d("Volley|SafeDK: Execution> " + signature);
        return StartTimeStats.getInstance();
    }

    /** Logs a constructor body and starts timing it unless the SDK has been disabled. */
    private static boolean startMeasureIfEnabled(String signature) {
        Logger.d("Volley|SafeDK: Execution> " + signature);
        // The measure key joins the package name and the signature with a bar; the returned flag
        // decides which arguments the private constructors keep.
        return DexBridge.startMeasureIfSDKEnabled("com.android.volley|" + signature);
    }
}
