/*
 * Forwards executor and thread starts for a fixed package id, sending a thread report through
 * ThreadBridge before each one. Nothing is gated, so the work always runs as the caller asked.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class IQzoneThreadBridge {

    private static final String PACKAGE_ID = "com.IQzone";

    public static void executorExecute(Executor thisObj, Runnable runnable) {
        Logger.d("IQzoneThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/IQzoneThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");

        ThreadBridge.sendThreadReport(PACKAGE_ID);

        thisObj.execute(runnable);
    }


    public static void threadStart(Thread thisThread) {
        Logger.d("IQzoneThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/IQzoneThreadBridge;->threadStart(Ljava/lang/Thread;)V");

        // The report is sent first, so it is recorded even if start throws
        // IllegalThreadStateException for a thread that was already started.
        ThreadBridge.sendThreadReport(PACKAGE_ID);

        thisThread.start();
    }
}
