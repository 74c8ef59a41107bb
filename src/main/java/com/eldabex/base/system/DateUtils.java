package com.eldabex.base.system;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a time in milliseconds with a SimpleDateFormat pattern, in the default time zone.
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same as {@link #format(long, String)}.
     */
    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }
}
