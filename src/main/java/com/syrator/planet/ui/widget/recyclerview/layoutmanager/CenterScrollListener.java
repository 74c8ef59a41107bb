/*
 * Acts over two idle states in a row. When a user scroll or fling settles off-centre, it asks the
 * carousel for the remaining offset, smooth-scrolls by that amount and sets autoSet. When that
 * snap settles, the next idle state reports the centred position and clears the flag. Dragging
 * also clears the flag, so a user scroll that interrupts a snap is snapped again.
 */
package com.syrator.planet.ui.widget.recyclerview.layoutmanager;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.syrator.planet.ui.widget.recyclerview.SelectionCallbacks;

/**
 * Scroll listener for a RecyclerView using {@link CarouselLayoutManager}: when scrolling stops, it
 * snaps the nearest item to the centre, then reports the centred position to the
 * {@link SelectionCallbacks.OnSelectListener}.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Nullable
    private final SelectionCallbacks.OnSelectListener listener;
    /** True while the snap scroll started here is running. */
    private boolean autoSet;

    public CenterScrollListener() {
        this(null);
    }

    public CenterScrollListener(@Nullable SelectionCallbacks.OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager this listener does nothing.
        if (!(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) layoutManager;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int delta = carousel.getOffsetToCenterItem();
            // autoSet prevents a second snap. If the idle state after a snap still leaves a
            // rounding offset, the position is reported instead of snapping again.
            if (delta != 0 && !autoSet) {
                autoSet = true;
                if (carousel.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                    recyclerView.smoothScrollBy(delta, 0);
                } else {
                    recyclerView.smoothScrollBy(0, delta);
                }
            } else {
                autoSet = false;
                if (listener != null) {
                    listener.onSelect(carousel.getCenterItemPosition());
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            autoSet = false;
        }
    }
}
