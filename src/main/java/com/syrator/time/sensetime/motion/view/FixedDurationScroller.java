package com.syrator.time.sensetime.motion.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * Runs every scroll for a fixed duration, whatever duration the caller passes.
 */
public class FixedDurationScroller extends Scroller {
    /**
     * In milliseconds; both startScroll overloads use it.
     */
    private int duration = 1 * 1000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int newDuration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
