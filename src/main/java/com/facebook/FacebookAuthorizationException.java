/*
 * Builds a FacebookException whose message and cause depend on whether SafeDK reports the
 * com.facebook SDK as enabled. Each public constructor passes its arguments to a private overload,
 * along with the result of beginConstruction. That call logs the constructor's signature and
 * starts a timing. The private overload keeps the caller's message and cause when the SDK is
 * enabled. Otherwise it uses a fixed disabled message and drops the cause. The public constructor
 * then stops the timing under the same signature.
 */
package com.facebook;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class FacebookAuthorizationException extends FacebookException {
    static final long serialVersionUID = 1;

    private static final String SDK_DISABLED_MESSAGE = "SafeDK: SDK com.facebook has been disabled";

    public FacebookAuthorizationException() {
        this(beginConstruction("Lcom/facebook/FacebookAuthorizationException;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/FacebookAuthorizationException;-><init>()V");
    }

    private FacebookAuthorizationException(boolean sdkEnabled) {
        // With the SDK enabled, the message stays null, just as a no-argument exception would
        // have.
        super(sdkEnabled ? null : SDK_DISABLED_MESSAGE);
    }

    public FacebookAuthorizationException(String message) {
        this(message, beginConstruction("Lcom/facebook/FacebookAuthorizationException;-><init>(Ljava/lang/String;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/FacebookAuthorizationException;-><init>(Ljava/lang/String;)V");
    }

    private FacebookAuthorizationException(String message, boolean sdkEnabled) {
        // A null message passes through unchanged when the SDK is enabled.
        super(sdkEnabled ? message : SDK_DISABLED_MESSAGE);
    }

    public FacebookAuthorizationException(String message, Throwable cause) {
        this(message, cause, beginConstruction("Lcom/facebook/FacebookAuthorizationException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/FacebookAuthorizationException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

    private FacebookAuthorizationException(String message, Throwable cause, boolean sdkEnabled) {
        // The cause is dropped along with the message, so a disabled SDK never exposes the
        // caller's exception.
        super(sdkEnabled ? message : SDK_DISABLED_MESSAGE, sdkEnabled ? cause : null);
    }

    public FacebookAuthorizationException(Throwable cause) {
        this(cause, beginConstruction("Lcom/facebook/FacebookAuthorizationException;-><init>(Ljava/lang/Throwable;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/FacebookAuthorizationException;-><init>(Ljava/lang/Throwable;)V");
    }

    private FacebookAuthorizationException(Throwable cause, boolean sdkEnabled) {
        // This matches Throwable(Throwable): a null cause gives a null message, and otherwise the
        // message is cause.toString().
        super(sdkEnabled ? (cause == null ? null : cause.toString()) : SDK_DISABLED_MESSAGE, sdkEnabled ? cause : null);
    }

    // Runs the SafeDK bookkeeping that has to happen before the super constructor is invoked.
    private static boolean beginConstruction(String signature) {
        Logger.d("Facebook|SafeDK: Execution> " + signature);
        StartTimeStats.getInstance();
        Logger.d("Facebook|SafeDK: Execution> " + signature);
        // The boolean returned here decides which message the private constructors pass to the
        // superclass.
        return DexBridge.startMeasureIfSDKEnabled("com.facebook|" + signature);
    }

}
