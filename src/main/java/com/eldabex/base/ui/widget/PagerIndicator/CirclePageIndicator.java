/*
 * Draws a faint filled dot for every adapter page and then a solid dot on top at position
 * currentPage + pageOffset. Because the solid dot's position includes the fraction, it slides
 * between the faint dots during a swipe. The view registers itself as the pager's page-change
 * listener. onPageScrolled feeds it the page and fraction, while onPageSelected and setCurrentItem
 * snap the fraction back to 0. Size and spacing all come from a 3dp radius.
 */
package com.eldabex.base.ui.widget.PagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, centred; the dot of the current page is filled and
 * follows the pager while it scrolls.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int FILL_COLOR = 0xFFFFFFFF;
    private static final int PAGE_COLOR = 0x66FFFFFF;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 3dp in pixels, for example 9px at density 3; dot width, gap and step are all
     * multiples of it.
     */
    private final float radius;

    private ViewPager viewPager;
    private int currentPage;
    /**
     * Holds the fraction from 0 to 1 of the way from currentPage toward the next page, as reported
     * while the pager scrolls.
     */
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(PAGE_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(FILL_COLOR);
    }

    /**
     * Follows the pager, starting at the page.
     */
    public void setViewPager(ViewPager pager, int initialPosition) {
        // Unhooks from the previous pager so it stops moving this indicator; passing the same
        // pager again removes and re-adds the listener, so it stays registered only once.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        // Runs after the swap, so it moves the new pager, not the old one, to the initial page.
        setCurrentItem(initialPosition);
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, pager == null ? 0 : pager.getCurrentItem());
    }

    /**
     * Moves the pager (when set) and the filled dot to the page.
     */
    public void setCurrentItem(int item) {
        // Calls into the pager only when the page differs, so a pager already on that page is not
        // told to move again.
        if (viewPager != null && viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        pageOffset = 0;
        invalidate();
    }

    private int pageCount() {
        // Returns 0 without a pager or adapter; then nothing is drawn and the measured width is
        // only the padding plus 1.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // The wanted width is count dots 2 radii wide plus count-1 gaps of 1 radius; with 4 pages,
        // radius 9 and no padding this is 72 + 27 + 1 = 100. resolveSize then fits it to the
        // parent's constraint.
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 1);
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        if (currentPage >= count) {
            // Clamps a page left beyond the end after the adapter shrank, and stores the clamped
            // value.
            currentPage = count - 1;
        }
        // Dots are 2 radii wide with a gap of 1 radius between them.
        float step = 3 * radius;
        float contentWidth = count * 2 * radius + (count - 1) * radius;
        // Centres the row inside the padding; when the view is narrower than the row, left moves
        // past the left padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + radius + i * step, cy, radius, pagePaint);
        }
        // The solid dot's x is a fractional step: going from page 1 to 2 at offset 0.5 with radius
        // 9, it sits at left + 9 + 1.5 × 27.
        canvas.drawCircle(left + radius + (currentPage + pageOffset) * step, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position is the page on the left during a scroll, so the offset measures the move
        // toward position + 1.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
