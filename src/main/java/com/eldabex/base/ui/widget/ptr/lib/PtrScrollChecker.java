package com.eldabex.base.ui.widget.ptr.lib;

import android.view.View;

/**
 * Scroll tests for pull-to-refresh.
 */
public class PtrScrollChecker {

    /**
     * True when the view is scrolled to its top, so pulling it down starts a refresh instead of
     * scrolling it. A null view can't be pulled.
     */
    public static boolean canPullDown(View content) {
        return content != null && !content.canScrollVertically(-1);
    }
}
