package com.syrator.planet.tinker.crash;

import com.syrator.planet.util.CrashMonitor;

/**
 * Reports an uncaught exception, then hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        CrashMonitor.report(error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
