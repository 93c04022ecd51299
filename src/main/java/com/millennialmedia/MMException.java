package com.millennialmedia;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Primary exception class for errors that may occur during an API method.
 */
public class MMException extends Exception {

    /**
     * Instantiate a MMException with a message.
     * @param detailMessage Detail message for the exception
     */
    public MMException(String detailMessage) {
        // Java requires this() to come first, so the log call runs as an argument to it. It logs
        // before the private constructor starts the measure, and the stop below runs after that
        // constructor returns.
        this(detailMessage, logExecution("MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V");
    }

    /**
     * The stats parameter exists only to carry the logging side effect into the this() call.
     */
    private MMException(String detailMessage, StartTimeStats stats) {
        // SafeDK replaces the message when the SDK is disabled
        super(logAndStartMeasure("MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V", "com.millennialmedia|Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V")?detailMessage:"SafeDK: SDK com.millennialmedia has been disabled");
    }

    /**
     * Instantiate a MMException with a message and a cause.
     * @param detailMessage Detail message for the exception
     * @param throwable Cause of the exception
     */
    public MMException(String detailMessage, Throwable throwable) {
        this(detailMessage, throwable, logExecution("MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

    private MMException(String detailMessage, Throwable throwable, StartTimeStats stats) {
        // When the SDK is disabled, the cause is still attached and only the message is replaced.
        super(logAndStartMeasure("MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V", "com.millennialmedia|Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V")?detailMessage:"SafeDK: SDK com.millennialmedia has been disabled", throwable);
    }

    static StartTimeStats logExecution(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    /**
     * A true result means the SDK is enabled and the measure under measureKey has started. False
     * means the caller substitutes the disabled message.
     */
    static boolean logAndStartMeasure(String message, String measureKey) {
        Logger.d(message);
        return DexBridge.startMeasureIfSDKEnabled(measureKey);
    }
}
