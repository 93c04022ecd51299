package com.millennialmedia;

import com.safedk.android.analytics.StartTimeStats;

/**
 * Exception class for errors that are thrown during SDK initialization.
 *
 * @see MMException
 */
public class MMInitializationException extends MMException {
    /**
     * Instantiate a MMInitializationException with a message.
     * @param detailMessage Detail message for the exception
     */
    public MMInitializationException(String detailMessage) {
        // Runs before the private constructor, since nothing may precede this(). The stop below
        // ends the measure started there.
        this(detailMessage, logExecution("MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMInitializationException;-><init>(Ljava/lang/String;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/millennialmedia/MMInitializationException;-><init>(Ljava/lang/String;)V");
    }

    /**
     * super(String) goes through the public MMException constructor, so its log and measure nest
     * inside this one's. When the SDK is disabled, both levels substitute the same message.
     */
    private MMInitializationException(String detailMessage, StartTimeStats stats) {
        // SafeDK replaces the message when the SDK is disabled
        super(logAndStartMeasure("MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMInitializationException;-><init>(Ljava/lang/String;)V", "com.millennialmedia|Lcom/millennialmedia/MMInitializationException;-><init>(Ljava/lang/String;)V")?detailMessage:"SafeDK: SDK com.millennialmedia has been disabled");
    }
}
