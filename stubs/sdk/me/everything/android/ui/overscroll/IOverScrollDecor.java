package me.everything.android.ui.overscroll;

import android.view.View;

/**
 * Stand-in for overscroll-decor (not served here): an elastic over-scroll effect attached to a
 * scrolling view.
 */
public interface IOverScrollDecor {
    View getView();

    void setOverScrollStateListener(IOverScrollStateListener listener);

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);

    int getCurrentState();

    /** Removes the effect from the view. */
    void detach();
}
