/*
 * Stand-in for Fyber's task executor: runs tasks on one background thread.
 */
package com.fyber.inneractive.sdk.core.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
