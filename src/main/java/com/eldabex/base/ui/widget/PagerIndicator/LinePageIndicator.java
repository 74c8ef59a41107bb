/*
 * Draws one short line per adapter page and highlights the line whose index equals currentPage.
 * The lines are 12dp long with 4dp gaps and a 2dp stroke. The view registers itself as the pager's
 * page-change listener, but the highlight moves only through onPageSelected and setCurrentItem.
 * Scroll offsets are ignored, so the highlight jumps from one line to the next instead of sliding.
 * By default the row hugs the left padding; setCentered centres it within the padding.
 */
package com.eldabex.base.ui.widget.PagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of short lines, one per page of a ViewPager; the line of the current page is
 * highlighted. The row starts at the left edge, or is centred after setCentered(true).
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line length, gap and stroke are all converted from dp to pixels once, in the constructor.
     */
    private final float lineWidth;
    private final float gapWidth;
    private final float strokeWidth;

    private ViewPager viewPager;
    private int currentPage;
    private boolean centered;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        gapWidth = 4 * density;
        strokeWidth = 2 * density;
        // Only stroke width and colour are set; drawLine uses the stroke width as the line's
        // thickness.
        unselectedPaint.setStrokeWidth(strokeWidth);
        unselectedPaint.setColor(UNSELECTED_COLOR);
        selectedPaint.setStrokeWidth(strokeWidth);
        selectedPaint.setColor(SELECTED_COLOR);
    }

    public void setCentered(boolean centered) {
        // Only a redraw is needed, because centring changes where the row is drawn but not the
        // measured size.
        this.centered = centered;
        invalidate();
    }

    public boolean isCentered() {
        return centered;
    }

    /**
     * Follows the pager, starting at the page.
     */
    public void setViewPager(ViewPager pager, int initialPosition) {
        // Unhooks from the previous pager; reattaching the same pager leaves exactly one
        // registration.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        // Runs after the swap, so the new pager is the one moved to initialPosition.
        setCurrentItem(initialPosition);
    }

    public void setViewPager(ViewPager pager) {
        // Starts at page 0 when no pager is given.
        setViewPager(pager, pager == null ? 0 : pager.getCurrentItem());
    }

    /**
     * Moves the pager (when set) and the highlight to the page.
     */
    public void setCurrentItem(int item) {
        // Moves the pager only when its page differs from the one requested.
        if (viewPager != null && viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        invalidate();
    }

    private int pageCount() {
        // Returns 0 without a pager or adapter; onDraw then draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // With 3 pages at density 2 (24px lines, 8px gaps) and no padding, the wanted width is 72
        // + 16 + 1 = 89 and the wanted height is 4 + 1 = 5.
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * lineWidth + Math.max(0, count - 1) * gapWidth + 1);
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + strokeWidth + 1);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = lineWidth + gapWidth;
        // The row holds count steps minus one trailing gap, which is count lines plus count-1
        // gaps.
        float contentWidth = count * step - gapWidth;
        float left = getPaddingLeft();
        if (centered) {
            // Centres only the horizontal position; the lines stay vertically centred either way.
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        }
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * step;
            // currentPage is not clamped here, so an out-of-range page leaves every line
            // unhighlighted.
            canvas.drawLine(start, y, start + lineWidth, y, i == currentPage ? selectedPaint : unselectedPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
