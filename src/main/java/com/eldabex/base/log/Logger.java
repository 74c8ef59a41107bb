package com.eldabex.base.log;

import android.util.Log;

import java.util.Locale;

/**
 * Logging facade over android.util.Log. Messages with arguments are String.format patterns; a
 * message without placeholders gets its arguments appended. Debug and verbose lines are written
 * only while debug is on; info, warnings and errors always.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Planet";
    private static boolean debug = false;
    private static final Tagged DEFAULT = new Tagged(DEFAULT_TAG);

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged withTag(String tag) {
        return tag(tag);
    }

    public static Tagged forTag(String tag) {
        return tag(tag);
    }

    static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.contains("%")) {
            try {
                return String.format(Locale.US, message, args);
            } catch (RuntimeException ignored) {
                // not a format pattern: fall through and append the arguments
            }
        }
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }

    public static void log(String message, Object... args) {
        DEFAULT.write(Log.DEBUG, message, args);
    }

    public static void debug(String message, Object... args) {
        DEFAULT.write(Log.DEBUG, message, args);
    }

    public static void d(String message, Object... args) {
        DEFAULT.write(Log.DEBUG, message, args);
    }

    public static void verbose(String message, Object... args) {
        DEFAULT.write(Log.VERBOSE, message, args);
    }

    public static void i(String message, Object... args) {
        DEFAULT.write(Log.INFO, message, args);
    }

    public static void info(String message, Object... args) {
        DEFAULT.write(Log.INFO, message, args);
    }

    public static void w(String message, Object... args) {
        DEFAULT.write(Log.WARN, message, args);
    }

    public static void warn(String message, Object... args) {
        DEFAULT.write(Log.WARN, message, args);
    }

    public static void error(String message, Object... args) {
        DEFAULT.write(Log.ERROR, message, args);
    }

    /**
     * A logger writing under one tag.
     */
    public static class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        private void write(int priority, String message, Object... args) {
            if (priority < Log.INFO && !debug) {
                return;
            }
            Log.println(priority, tag, format(message, args));
        }

        public void debug(String message, Object... args) {
            write(Log.DEBUG, message, args);
        }

        public void d(String message, Object... args) {
            write(Log.DEBUG, message, args);
        }

        public void info(String message, Object... args) {
            write(Log.INFO, message, args);
        }

        public void warn(String message, Object... args) {
            write(Log.WARN, message, args);
        }

        public void error(String message, Object... args) {
            write(Log.ERROR, message, args);
        }
    }
}
