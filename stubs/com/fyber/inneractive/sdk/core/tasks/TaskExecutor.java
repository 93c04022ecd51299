/*
 * Stand-in for Fyber's task executor: runs tasks on one background thread and counts those run.
 */
package com.fyber.inneractive.sdk.core.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public static final TaskExecutor instance = new TaskExecutor();

    public final AtomicInteger tasksRun = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                tasksRun.incrementAndGet();
            }
        });
    }
}
