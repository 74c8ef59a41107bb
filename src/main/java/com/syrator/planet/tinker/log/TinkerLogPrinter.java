/*
 * Routes Tinker's log calls to Android's Log and drops any call whose level is below the static
 * threshold set through setLogLevel, which defaults to WARN. Each level method formats its
 * arguments through formatMessage, which also prefixes the current thread's name.
 * printErrStackTrace ignores the threshold and writes its message and stack trace as an error
 * under a fixed tag.
 */
package com.syrator.planet.tinker.log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * 自定义tinker日志打印器
 */

public class TinkerLogPrinter implements TinkerLog.TinkerLogImp {

    /**
     * 当前日志级别，数值越小输出越多
     */
    private static int logLevel = Log.WARN;

    /**
     * Takes an android.util.Log constant. A lower value such as Log.VERBOSE lets every method
     * through, while Log.ERROR leaves only e(). The change itself is announced at warning level.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
        Log.w("Tinker.TinkerLogImp", "new log level: " + level);
    }

    @Override
    public void v(String tag, String msg, Object... objects) {
        // objects is null only when a caller passes null explicitly. An empty varargs array still
        // goes through formatMessage, so messages without arguments also gain the thread prefix.
        if (logLevel <= Log.VERBOSE) {
            if (objects != null) {
                msg = formatMessage(msg, objects);
            }
            Log.i(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg, Object... objects) {
        if (logLevel <= Log.DEBUG) {
            if (objects != null) {
                msg = formatMessage(msg, objects);
            }
            Log.w(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg, Object... objects) {
        if (logLevel <= Log.INFO) {
            if (objects != null) {
                msg = formatMessage(msg, objects);
            }
            Log.e(tag, msg);
        }

    }

    @Override
    public void w(String tag, String msg, Object... objects) {
        if (logLevel <= Log.WARN) {
            if (objects != null) {
                msg = formatMessage(msg, objects);
            }
            Log.w(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg, Object... objects) {
        if (logLevel <= Log.ERROR) {
            if (objects != null) {
                msg = formatMessage(msg, objects);
            }
            Log.e(tag, msg);
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... objects) {
        String msg = format;
        if (objects != null) {
            msg = formatMessage(msg, objects);
        }
        // Can only be null here when objects was also null, since formatMessage turns a null
        // format into text.
        msg = msg == null ? "" : msg;
        Log.e("Tinker.TinkerLogImp", msg + "  " + Log.getStackTraceString(tr));
    }

    private static String formatMessage(String msg, Object... args) {
        try {
            // A format failure, such as too few arguments, is printed and the raw message is kept.
            msg = String.format(msg, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, "a %d" with 1 on thread main gives "[main]a 1".
        return "[" + Thread.currentThread().getName() + "]" + msg;
    }

}
