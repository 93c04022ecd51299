/*
 * Tests that each thread bridge logs one "started work on a thread" report under the SafeDKThread
 * tag for the calling SDK's prefix, and still runs the work it wraps.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadBridgesTest {

    private static long reports(String sdk) {
        return ShadowLog.getLogsForTag("SafeDKThread").stream()
                .filter(l -> l.msg.startsWith(sdk + " started work on a thread")).count();
    }

    @Test
    public void eachReportIsRecordedAndTheWorkRuns() throws Exception {
        // Five work items, one per bridge call below; await succeeds only once all five have
        // counted down.
        CountDownLatch ran = new CountDownLatch(5);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        HapticThreadBridge.threadStart(new Thread(ran::countDown));
        IQzoneThreadBridge.threadStart(new Thread(ran::countDown));
        IQzoneThreadBridge.executorExecute(executor, ran::countDown);
        DraraTixThreadBridge.executorExecute(executor, ran::countDown);
        AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... args) {
                ran.countDown();
                return args[0];
            }
        };
        // A direct executor runs doInBackground on the calling thread, and get then returns
        // "done", passed in as args[0].
        Executor direct = Runnable::run;
        DraraTixThreadBridge.asyncTaskExecuteOnExecutor(task, direct, "done");

        assertTrue(ran.await(10, TimeUnit.SECONDS));
        assertEquals("done", task.get(10, TimeUnit.SECONDS));
        // Per-prefix tallies: the Haptic bridge is called once, IQzone's thread and executor calls
        // make two, and DraraTix's executor and AsyncTask calls make two.
        assertEquals(1, reports("com.immersion"));
        assertEquals(2, reports("com.IQzone"));
        assertEquals(2, reports("com.draratix"));
        executor.shutdown();
    }
}
