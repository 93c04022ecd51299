/*
 * Builds an audio decoding error whose construction is timed. Each public constructor passes a
 * call to logExecution as an argument to this(...), so the entry is logged and the shared timing
 * object fetched before any superclass code runs. The private constructor starts the measurement
 * while it picks the superclass message and stops it after super returns. The cause, when given,
 * is kept in every case.
 */
package com.google.android.exoplayer2.audio;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public abstract class AudioDecoderException extends Exception

{

public AudioDecoderException(String message) {this(message, logExecution("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/audio/AudioDecoderException;-><init>(Ljava/lang/String;)V"));}

/**
 * startMeasure is evaluated exactly once, inside the super argument; if it returns false, the
 * caller's text is discarded, so with a disabled SDK, new AudioDecoderException("bad
 * frame").getMessage() gives the disabled notice.
 */
private AudioDecoderException(String message, StartTimeStats startTimeStats) {super(!startMeasure("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/audio/AudioDecoderException;-><init>(Ljava/lang/String;)V", "com.google.android.exoplayer|Lcom/google/android/exoplayer2/audio/AudioDecoderException;-><init>(Ljava/lang/String;)V") ? "SafeDK: SDK com.google.android.exoplayer has been disabled" : message);
    // stopMeasure is reached unconditionally, including when the ternary took the disabled branch.
    startTimeStats.stopMeasure("Lcom/google/android/exoplayer2/audio/AudioDecoderException;-><init>(Ljava/lang/String;)V");
}

public AudioDecoderException(String message, Throwable cause) {this(message, cause, logExecution("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/audio/AudioDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));}

private AudioDecoderException(String message, Throwable cause, StartTimeStats startTimeStats) {super(!startMeasure("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/audio/AudioDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V", "com.google.android.exoplayer|Lcom/google/android/exoplayer2/audio/AudioDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V") ? "SafeDK: SDK com.google.android.exoplayer has been disabled" : message, cause);
    startTimeStats.stopMeasure("Lcom/google/android/exoplayer2/audio/AudioDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
}

// Logs the constructor entry before the delegating constructor call.
private static StartTimeStats logExecution(String logLine) {
    Logger.d(logLine);
    return StartTimeStats.getInstance();
}

// Logs the constructor entry and starts the measurement before the superclass constructor runs.
private static boolean startMeasure(String logLine, String measureKey) {
    Logger.d(logLine);
    // A false result makes the calling constructor substitute the disabled notice for the message.
    return DexBridge.startMeasureIfSDKEnabled(measureKey);
}

}
