package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for MPAndroidChart (not served here): number and size helpers of the chart code.
 */
public final class Utils {

    private static final Rect TEXT_BOUNDS = new Rect();

    private Utils() {
    }

    /**
     * Rounds to one significant digit: 0.0347 gives 0.03, 1234 gives 1000, 96 gives 100. Zero,
     * infinite and NaN give 0.
     */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0f;
        }
        double digits = Math.ceil(Math.log10(number < 0 ? -number : number));
        int power = 1 - (int) digits;
        double magnitude = Math.pow(10, power);
        long shifted = Math.round(number * magnitude);
        return (float) (shifted / magnitude);
    }

    /** The next double above d (d itself when infinite or NaN). */
    public static double nextUp(double d) {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            return d;
        }
        return Math.nextUp(d);
    }

    /** dp to pixels, with the density of the device. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        synchronized (TEXT_BOUNDS) {
            paint.getTextBounds(text, 0, text.length(), TEXT_BOUNDS);
            return TEXT_BOUNDS.height();
        }
    }
}
