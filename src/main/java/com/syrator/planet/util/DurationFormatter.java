package com.syrator.planet.util;

import java.text.DecimalFormat;
import java.util.Locale;

public class DurationFormatter {

    /**
     * The fraction is dropped: "90.7" gives "1:30", and unparsable text gives "0:00". A null
     * string throws NullPointerException, which is not caught. Because the multiply is done in
     * int, the range is up to 2147483 seconds.
     */
    public static String formatSeconds(String second) {
        int duration = 0;
        try {
            duration = (int) Double.parseDouble(second);
        } catch (NumberFormatException e) {
            // ignore
        }
        return formatDuration(duration * 1000, false);
    }

    /**
     * Format a time duration in ms to display string
     *
     * @param timeInMillis the time duration in millis seconds
     * @param compact      if true, displayed time string will appear in compact mode
     * @return the display string for duration in h:mm:ss OR m:ss, or in compact mode e.g. 1h05min, 5min or 3s
     */
    public static String formatDuration(final long timeInMillis, final boolean compact) {
        long duration = timeInMillis;
        boolean negtive = duration < 0;
        duration = Math.abs(duration);
        long lSeconds = (duration / 1000) % 60;
        long lMinutes = (duration / (1000 * 60)) % 60;
        // Hours do not wrap at 24. For example, 90000000 ms gives "25:00:00".
        long lHours = (duration / (1000 * 60 * 60));

        int seconds = (int) (lSeconds);
        int minutes = (int) (lMinutes);
        int hours = (int) (lHours);

        // Locale.US with the "00" pattern keeps ASCII digits and pads to two places.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormat.applyPattern("00");

        // Compact mode drops seconds once hours or minutes are nonzero. For example, 3900000 ms
        // gives "1h05min", 300000 gives "5min" and 3000 gives "3s".
        if (compact) {
            if (lHours > 0) {
                return String.format(Locale.US, "%s%dh%smin", negtive ? "-" : "", hours, decimalFormat.format(minutes));
            } else if (minutes > 0) {
                return String.format(Locale.US, "%s%dmin", negtive ? "-" : "", minutes);
            }
            return String.format(Locale.US, "%s%ds", negtive ? "-" : "", seconds);
        }
        if (lHours > 0) {
            return String.format(Locale.US, "%s%d:%s:%s", negtive ? "-" : "", hours, decimalFormat.format(minutes), decimalFormat.format(seconds));
        } else {
            return String.format(Locale.US, "%s%d:%s", negtive ? "-" : "", minutes, decimalFormat.format(seconds));
        }
    }

}
