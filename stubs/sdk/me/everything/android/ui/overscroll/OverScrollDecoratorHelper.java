package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for overscroll-decor (not served here): attaches the bounce effect to a RecyclerView.
 */
public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private OverScrollDecoratorHelper() {
    }

    /**
     * @param orientation {@link #ORIENTATION_HORIZONTAL} or {@link #ORIENTATION_VERTICAL}
     */
    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        if (orientation != ORIENTATION_HORIZONTAL && orientation != ORIENTATION_VERTICAL) {
            throw new IllegalArgumentException("orientation");
        }
        return new OverScrollBounceEffectDecorator(recyclerView, orientation == ORIENTATION_HORIZONTAL);
    }
}
