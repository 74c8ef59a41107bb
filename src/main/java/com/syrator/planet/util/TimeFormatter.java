package com.syrator.planet.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * Shows a point in time relative to now, for lists and message timestamps: "5 minutes ago" and
 * the like within the last week, a date (with the year only when it is not this year) for
 * anything older or in the future.
 */
public class TimeFormatter {

    /**
     * @param timeInMillis the moment to show, in milliseconds since the epoch
     */
    public static String format(Context context, long timeInMillis) {
        long now = System.currentTimeMillis();
        long elapsed = now - timeInMillis;
        if (elapsed >= 0 && elapsed < DateUtils.MINUTE_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(timeInMillis, now, DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE).toString();
        }
        if (elapsed >= 0 && elapsed < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(timeInMillis, now, DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE).toString();
        }
        if (elapsed >= 0 && elapsed < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(timeInMillis, now, DateUtils.DAY_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE).toString();
        }

        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeInMillis);
        if (then.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR;
        } else {
            flags |= DateUtils.FORMAT_NO_YEAR;
        }
        return DateUtils.formatDateTime(context, timeInMillis, flags);
    }
}
