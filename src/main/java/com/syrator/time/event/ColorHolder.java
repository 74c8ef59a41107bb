/*
 * Pairs an index with an ARGB color int; MODE_FIRST and MODE_SECOND are non-final static ints 0
 * and 1.
 */
package com.syrator.time.event;

import android.support.annotation.ColorInt;

public class ColorHolder {

    public static int MODE_FIRST = 0;
    public static int MODE_SECOND = 1;

    public int index;
    @ColorInt
    public int color;

    public ColorHolder(int index, @ColorInt int color) {
        this.index = index;
        this.color = color;
    }
}
