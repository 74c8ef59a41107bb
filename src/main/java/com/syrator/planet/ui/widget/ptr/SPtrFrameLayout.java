/*
 * Every constructor ends in the three-argument one, which installs a header built in code: a frame
 * with vertical padding around a centred ProgressBar. finishRefresh simply calls the base class's
 * refreshComplete.
 */
package com.syrator.planet.ui.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.eldabex.base.ui.widget.ptr.lib.PtrFrameLayout;

/**
 * The app's pull-to-refresh frame: a {@link PtrFrameLayout} with a spinner header.
 */
public class SPtrFrameLayout extends PtrFrameLayout {

    public SPtrFrameLayout(Context context) {
        this(context, null);
    }

    public SPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHeaderView(createHeader(context));
    }

    private static FrameLayout createHeader(Context context) {
        // 12 dp in pixels, truncated; at density 3.0 this gives 36 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        FrameLayout header = new FrameLayout(context);
        header.setPadding(0, padding, 0, padding);
        ProgressBar progress = new ProgressBar(context);
        // The spinner is three paddings square; at density 2.0 the padding is 24 px and the
        // spinner is 72 px square.
        int size = padding * 3;
        header.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return header;
    }

    /** Same as {@link #refreshComplete()}: ends the refresh and moves the content back up. */
    public void finishRefresh() {
        refreshComplete();
    }
}
