package com.syrator.planet.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.eldabex.base.log.Logger;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Crash and error reporting: keeps a short trail of the user's last steps (screens and touches)
 * and writes every reported error with that trail to the log under the "CrashMonitor" tag.
 */
public class CrashMonitor {
    private static final int TRAIL_SIZE = 20;
    private static final Deque<String> trail = new ArrayDeque<>();
    private static String appPackage = "";

    public static void init(Context context) {
        appPackage = context.getPackageName();
    }

    /**
     * Starts keeping the trail for this process.
     */
    public static synchronized void attach(Context context) {
        init(context);
        trail.clear();
    }

    private static synchronized void step(String step) {
        if (trail.size() == TRAIL_SIZE) {
            trail.removeFirst();
        }
        trail.addLast(step);
    }

    public static void onActivityResume(Activity activity) {
        step("resume " + activity.getClass().getSimpleName());
    }

    public static void onActivityPause(Activity activity) {
        step("pause " + activity.getClass().getSimpleName());
    }

    public static void recordTouch(Activity activity, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            step("touch " + activity.getClass().getSimpleName() + " " + (int) event.getX() + "," + (int) event.getY());
        }
    }

    public static synchronized void report(Throwable error) {
        Logger.tag("CrashMonitor").error("%s: %s\ntrail: %s", appPackage, Log.getStackTraceString(error), trail);
    }

    public static void reportError(Throwable error) {
        report(error);
    }
}
