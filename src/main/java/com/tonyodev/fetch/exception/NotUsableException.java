/*
 * Runtime exception holding an integer error code, instrumented like its sibling exception. The
 * public constructor computes DexBridge.startMeasureIfSDKEnabled once and forwards it, so one
 * check decides both the message and whether errorCode is stored. getErrorCode repeats the enable
 * check on every call and times only the read.
 */
package com.tonyodev.fetch.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class NotUsableException extends RuntimeException {

    private int errorCode;

    public NotUsableException(String message, int errorCode) {
        // Evaluated as the argument of this(), the only place a call can precede the delegated
        // constructor; the timing it may start is closed two lines below.
        this(message, errorCode, DexBridge.startMeasureIfSDKEnabled("com.tonyodev.fetch|Lcom/tonyodev/fetch/exception/NotUsableException;-><init>(Ljava/lang/String;I)V"));
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/NotUsableException;-><init>(Ljava/lang/String;I)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/tonyodev/fetch/exception/NotUsableException;-><init>(Ljava/lang/String;I)V");
    }

    // When the SDK is disabled, a placeholder message is used and the error code is left unset.
    private NotUsableException(String message, int errorCode, boolean sdkEnabled) {
        super(sdkEnabled ? message : "SafeDK: SDK com.tonyodev.fetch has been disabled");
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/NotUsableException;-><init>(Ljava/lang/String;I)V");
        if (sdkEnabled) {
            this.errorCode = errorCode;
        }
    }

    public int getErrorCode() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/NotUsableException;->getErrorCode()I");
        // While disabled, 0 is returned even if the instance was built while enabled with a
        // non-zero code.
        if (!DexBridge.isSDKEnabled("com.tonyodev.fetch")) {
            return 0;
        }

        StartTimeStats.getInstance().startMeasure("com.tonyodev.fetch", "Lcom/tonyodev/fetch/exception/NotUsableException;->getErrorCode()I");
        int result = readErrorCode();
        StartTimeStats.getInstance().stopMeasure("Lcom/tonyodev/fetch/exception/NotUsableException;->getErrorCode()I");
        return result;
    }

    /**
     * Returns the stored field directly, bypassing the enable check that getErrorCode applies.
     */
    public int readErrorCode() {
        return errorCode;
    }

}
