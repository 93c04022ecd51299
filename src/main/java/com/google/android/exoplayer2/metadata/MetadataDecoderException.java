/*
 * Creates a metadata decoding error and times its construction. The public constructors log entry
 * and obtain the timing object as an argument to this(...), ahead of superclass construction. The
 * private constructors then begin a measurement inside the super argument and end it once
 * Exception is initialised. If that start reports the SDK disabled, a fixed notice replaces the
 * supplied message, while any cause is still passed up.
 */
package com.google.android.exoplayer2.metadata;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MetadataDecoderException extends Exception

{

public MetadataDecoderException(String message) {this(message, logExecution("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/metadata/MetadataDecoderException;-><init>(Ljava/lang/String;)V"));}

/**
 * The ternary is the only place the measurement starts; e.g. startMeasure returning false turns
 * "bad id3 tag" into the disabled notice as the stored message.
 */
private MetadataDecoderException(String message, StartTimeStats startTimeStats) {super(!startMeasure("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/metadata/MetadataDecoderException;-><init>(Ljava/lang/String;)V", "com.google.android.exoplayer|Lcom/google/android/exoplayer2/metadata/MetadataDecoderException;-><init>(Ljava/lang/String;)V") ? "SafeDK: SDK com.google.android.exoplayer has been disabled" : message);
    // Called after super in both branches, so every constructed instance ends the measurement it
    // began or attempted.
    startTimeStats.stopMeasure("Lcom/google/android/exoplayer2/metadata/MetadataDecoderException;-><init>(Ljava/lang/String;)V");
}

public MetadataDecoderException(String message, Throwable cause) {this(message, cause, logExecution("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/metadata/MetadataDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));}

/**
 * Same flow as the one-argument form, with the cause forwarded unchanged regardless of the enabled
 * result.
 */
private MetadataDecoderException(String message, Throwable cause, StartTimeStats startTimeStats) {super(!startMeasure("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/metadata/MetadataDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V", "com.google.android.exoplayer|Lcom/google/android/exoplayer2/metadata/MetadataDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V") ? "SafeDK: SDK com.google.android.exoplayer has been disabled" : message, cause);
    startTimeStats.stopMeasure("Lcom/google/android/exoplayer2/metadata/MetadataDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
}

// Logs the constructor entry before the delegating constructor call.
private static StartTimeStats logExecution(String logLine) {
    Logger.d(logLine);
    // Returns the shared instance so the private constructor can stop timing after super
    // completes.
    return StartTimeStats.getInstance();
}

// Logs the constructor entry and starts the measurement before the superclass constructor runs.
private static boolean startMeasure(String logLine, String measureKey) {
    Logger.d(logLine);
    return DexBridge.startMeasureIfSDKEnabled(measureKey);
}

}
