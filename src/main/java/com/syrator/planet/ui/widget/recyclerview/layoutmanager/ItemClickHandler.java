/*
 * Wires a gesture detector into the RecyclerView's touch stream when constructed, so a subclass
 * gets taps just by being created. Each touch reaches the detector through an item touch listener
 * that never intercepts. A single tap over a child runs the two abstract hooks in a fixed order.
 */
package com.syrator.planet.ui.widget.recyclerview.layoutmanager;

import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of item click handling for {@link CarouselLayoutManager}: listens to taps on the
 * RecyclerView's items and, for the tapped item, calls {@link #scrollToItem} and then
 * {@link #onItemClick}.
 */
public abstract class ItemClickHandler {

    protected ItemClickHandler(@NonNull final RecyclerView recyclerView,
            @NonNull final CarouselLayoutManager layoutManager) {
        final GestureDetectorCompat detector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        // A tap in a gap between items finds no child, and returning false leaves
                        // that tap unhandled.
                        if (child == null) {
                            return false;
                        }
                        scrollToItem(recyclerView, layoutManager, child);
                        // This runs after scrollToItem for the same child, so onItemClick sees
                        // whatever state that call has left.
                        onItemClick(recyclerView, layoutManager, child);
                        return true;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                // Returning false means the listener only watches: the RecyclerView still receives
                // every event, so drags and flings scroll as usual.
                return false;
            }
        });
    }

    protected abstract void onItemClick(@NonNull RecyclerView recyclerView,
            @NonNull CarouselLayoutManager layoutManager, @NonNull View item);

    protected abstract void scrollToItem(@NonNull RecyclerView recyclerView,
            @NonNull CarouselLayoutManager layoutManager, @NonNull View item);
}
