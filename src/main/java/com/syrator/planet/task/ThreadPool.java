package com.syrator.planet.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool of background threads.
 */
public class ThreadPool {
    private static final int SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static ExecutorService executor;

    /**
     * Creates the pool once; later calls keep it.
     */
    public static synchronized void init() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(SIZE);
        }
    }

    static synchronized ExecutorService get() {
        init();
        return executor;
    }
}
