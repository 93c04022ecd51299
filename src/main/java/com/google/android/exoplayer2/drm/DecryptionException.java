/*
 * Reports a DRM decryption failure along with an integer error code, and times its own
 * construction and code lookup. The public constructor computes both the timing object and the
 * enabled flag as arguments, then hands them to the private constructor. The private constructor
 * uses that one flag twice: to choose the message and to decide whether the code is stored.
 * getErrorCode checks the SDK again, returns 0 when it is disabled, and otherwise times a call to
 * the plain accessor that reads the field.
 */
package com.google.android.exoplayer2.drm;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class DecryptionException extends Exception

{

  /** Error code value associated with the specific decryption event. */

  private int errorCode;

  /**
   * Java evaluates arguments left to right, so logExecution logs and fetches the timing instance
   * before startMeasure logs a second time and starts measuring.
   */
  public DecryptionException(int errorCode, String message) {this(errorCode, message, logExecution("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/drm/DecryptionException;-><init>(ILjava/lang/String;)V"), startMeasure("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/drm/DecryptionException;-><init>(ILjava/lang/String;)V", "com.google.android.exoplayer|Lcom/google/android/exoplayer2/drm/DecryptionException;-><init>(ILjava/lang/String;)V"));}

  private DecryptionException(int errorCode, String message, StartTimeStats startTimeStats, boolean enabled) {super(!enabled ? "SafeDK: SDK com.google.android.exoplayer has been disabled" : message);
      // With a disabled flag the field keeps its default 0, so new DecryptionException(5, "x")
      // stores no 5.
      if (enabled) {
          this.errorCode = errorCode;
      }
      startTimeStats.stopMeasure("Lcom/google/android/exoplayer2/drm/DecryptionException;-><init>(ILjava/lang/String;)V");
  }

  // Logs the constructor entry before the delegating constructor call.
  private static StartTimeStats logExecution(String logLine) {
      Logger.d(logLine);
      return StartTimeStats.getInstance();
  }

  // Logs the constructor entry and starts the measurement before the superclass constructor runs.
  private static boolean startMeasure(String logLine, String measureKey) {
      Logger.d(logLine);
      return DexBridge.startMeasureIfSDKEnabled(measureKey);
  }

  /**
   * Returns error code associated with this exception.
   */

  public int getErrorCode() {
// The enabled check is repeated at call time rather than reusing the construction flag; when it
// fails, 0 is returned and no measurement is taken.
Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/drm/DecryptionException;->getErrorCode()I"); if(!DexBridge.isSDKEnabled("com.google.android.exoplayer")){return 0;}StartTimeStats startTimeStats = StartTimeStats.getInstance();
startTimeStats.startMeasure("com.google.android.exoplayer", "Lcom/google/android/exoplayer2/drm/DecryptionException;->getErrorCode()I");
int out = safedk_DecryptionException_getErrorCode_cecba74a6c111d38cacde79151cb46ee();
startTimeStats.stopMeasure("Lcom/google/android/exoplayer2/drm/DecryptionException;->getErrorCode()I");
return out;}

/**
 * Reads the field with no logging or timing; getErrorCode is the wrapper that measures around it.
 */
public int safedk_DecryptionException_getErrorCode_cecba74a6c111d38cacde79151cb46ee() {
    return errorCode;
  }


}
