package com.syrator.planet.task;

/**
 * Runs {@link ResultTask}s on the shared ThreadPool; their results come back on the main thread.
 */
public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void submit(ResultTask task) {
        ThreadPool.get().execute(task);
    }
}
