package com.syrator.planet.task;

/**
 * Runs work off the calling thread, on the shared ThreadPool.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        ThreadPool.get().execute(runnable);
    }
}
