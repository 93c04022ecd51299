/*
 * Reports a thread start for "com.immersion" through ThreadBridge and then starts the given
 * thread, with the report always made first.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class HapticThreadBridge {
    public static void threadStart(Thread t) {
        Logger.d("HapticThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/HapticThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        ThreadBridge.sendThreadReport("com.immersion");
        t.start();
    }
}
