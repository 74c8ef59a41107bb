package com.syrator.planet.util;

import android.os.SystemClock;

import com.eldabex.base.log.Logger;

/**
 * Tracks how long the app stays in the foreground: time runs from a page resume to the next pause.
 */
public class PageTracker {
    private static long resumedAt;
    private static long foregroundMillis;

    public static synchronized void onResume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static synchronized void onPause() {
        if (resumedAt > 0) {
            foregroundMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0;
            Logger.debug("foreground time %d ms", foregroundMillis);
        }
    }
}
