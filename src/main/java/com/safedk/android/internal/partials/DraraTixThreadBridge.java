/*
 * Forwards task-launch calls for a fixed package id. Each call sends a thread report through
 * ThreadBridge and then starts the work exactly as requested. Unlike the file bridges, nothing
 * here is gated, so execution is never refused.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class DraraTixThreadBridge {

    private static final String PACKAGE_ID = "com.draratix";

    public static AsyncTask<Object, Object, Object> asyncTaskExecuteOnExecutor(AsyncTask thisObj,
                                                                               Executor exec,
                                                                               Object... args) {
        Logger.d("DraraTixThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/DraraTixThreadBridge;->asyncTaskExecuteOnExecutor(Landroid/os/AsyncTask;Ljava/util/concurrent/Executor;[Ljava/lang/Object;)Landroid/os/AsyncTask;");

        // The report goes out before executeOnExecutor, so it is recorded even when AsyncTask
        // throws IllegalStateException for a task that is already running or finished.
        ThreadBridge.sendThreadReport(PACKAGE_ID);

        // The task's own return value is passed back, so callers can keep chaining on it as they
        // would on the direct call.
        return (thisObj.executeOnExecutor(exec, args));
    }


    public static void executorExecute(Executor thisObj, Runnable runnable) {
        Logger.d("DraraTixThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/DraraTixThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");

        ThreadBridge.sendThreadReport(PACKAGE_ID);

        // The executor receives the runnable unchanged; any rejection comes from the executor
        // itself.
        thisObj.execute(runnable);
    }
}
