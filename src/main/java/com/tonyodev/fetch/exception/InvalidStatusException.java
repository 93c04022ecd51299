/*
 * Runtime exception carrying an integer error code, with construction and getErrorCode timed
 * through StartTimeStats when the "com.tonyodev.fetch" SDK is enabled. The public constructor
 * passes the result of DexBridge.startMeasureIfSDKEnabled to a private one, which keeps the real
 * message and code only when that result is true. stopMeasure is called afterwards in every case.
 */
package com.tonyodev.fetch.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class InvalidStatusException extends RuntimeException {

    private int errorCode;

    public InvalidStatusException(String message, int errorCode) {
        // The check has to sit inside this() because it must be the first statement; its boolean
        // both chooses the message and begins the timing that stopMeasure below closes.
        this(message, errorCode, DexBridge.startMeasureIfSDKEnabled("com.tonyodev.fetch|Lcom/tonyodev/fetch/exception/InvalidStatusException;-><init>(Ljava/lang/String;I)V"));
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/InvalidStatusException;-><init>(Ljava/lang/String;I)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/tonyodev/fetch/exception/InvalidStatusException;-><init>(Ljava/lang/String;I)V");
    }

    // When the SDK is disabled, a placeholder message is used and the error code is left unset.
    private InvalidStatusException(String message, int errorCode, boolean sdkEnabled) {
        super(sdkEnabled ? message : "SafeDK: SDK com.tonyodev.fetch has been disabled");
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/InvalidStatusException;-><init>(Ljava/lang/String;I)V");
        if (sdkEnabled) {
            this.errorCode = errorCode;
        }
    }

    public int getErrorCode() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/InvalidStatusException;->getErrorCode()I");
        // A disabled SDK gets 0, the same default that errorCode holds in an instance built while
        // disabled.
        if (!DexBridge.isSDKEnabled("com.tonyodev.fetch")) {
            return 0;
        }

        StartTimeStats.getInstance().startMeasure("com.tonyodev.fetch", "Lcom/tonyodev/fetch/exception/InvalidStatusException;->getErrorCode()I");
        int result = readErrorCode();
        StartTimeStats.getInstance().stopMeasure("Lcom/tonyodev/fetch/exception/InvalidStatusException;->getErrorCode()I");
        return result;
    }

    /**
     * Plain read with no enable check or timing; getErrorCode adds both around it.
     */
    public int readErrorCode() {
        return errorCode;
    }
}
