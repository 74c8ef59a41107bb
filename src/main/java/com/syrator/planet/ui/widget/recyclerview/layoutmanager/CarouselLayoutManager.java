package com.syrator.planet.ui.widget.recyclerview.layoutmanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A carousel: one item sits in the centre of the RecyclerView and its neighbours are laid out
 * beside it, one item size apart, along the orientation. Scrolling moves the items continuously;
 * with the circle layout the list wraps around endlessly. An {@link ItemTransformer} may scale or
 * shift each item by its distance from the centre. All items are taken to have the size of the
 * first one.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /**
     * Changes the look of an item by its distance from the centre.
     */
    public interface ItemTransformer {
        /**
         * @param child             the item view
         * @param distanceFromCenter signed distance of the item from the centre, in items
         *                          (0 = centred, -1 = one item before, 1 = one item after)
         * @param orientation       {@link #HORIZONTAL} or {@link #VERTICAL}
         * @return scaleX, scaleY, translationX and translationY to apply to the item
         */
        FloatQuad transform(@NonNull View child, float distanceFromCenter, int orientation);
    }

    private final int orientation;
    private final boolean circleLayout;
    @Nullable
    private ItemTransformer itemTransformer;

    /** Item width and height (with decorations and margins), 0 until measured. */
    private int itemWidth;
    private int itemHeight;
    /** Scroll position in pixels; item i is centred when it equals i * step. */
    private int scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation) {
        this(orientation, false);
    }

    /**
     * @param orientation  {@link #HORIZONTAL} or {@link #VERTICAL}
     * @param circleLayout true to wrap around endlessly
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setItemTransformer(@Nullable ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isCircleLayout() {
        return circleLayout;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL && getChildCount() > 0;
    }

    private int step() {
        return orientation == HORIZONTAL ? itemWidth : itemHeight;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        itemWidth = itemHeight = 0;
        scrollOffset = 0;
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        itemWidth = itemHeight = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (step() == 0) {
            detachAndScrapAttachedViews(recycler);
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first) + margins(first, true);
            itemHeight = getDecoratedMeasuredHeight(first) + margins(first, false);
            removeAndRecycleView(first, recycler);
        }
        if (step() == 0) {
            return;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = Math.max(0, Math.min(pendingPosition, count - 1)) * step();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        normalizeOffset(count);
        fill(recycler, count);
    }

    private static int margins(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    /** Keeps the offset inside the list (plain layout) or inside one turn (circle layout). */
    private void normalizeOffset(int count) {
        int total = count * step();
        if (circleLayout) {
            scrollOffset = ((scrollOffset % total) + total) % total;
        } else {
            scrollOffset = Math.max(0, Math.min(scrollOffset, (count - 1) * step()));
        }
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        final int step = step();
        final float position = (float) scrollOffset / step;
        final int center = Math.round(position);
        int space = orientation == HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int half = (int) Math.ceil(space / 2f / step) + 1;
        int start = center - half;
        int end = center + half;
        if (circleLayout && end - start + 1 > count) {
            // Each adapter position may be shown once only.
            start = center - (count - 1) / 2;
            if (count % 2 == 0 && position < center) {
                start--;
            }
            end = start + count - 1;
        }

        List<Integer> slots = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (circleLayout || (i >= 0 && i < count)) {
                slots.add(i);
            }
        }
        // Items farther from the centre are added first, so the centre item is drawn on top.
        Collections.sort(slots, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(Math.abs(b - position), Math.abs(a - position));
            }
        });

        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i : slots) {
            int adapterPosition = circleLayout ? ((i % count) + count) % count : i;
            View child = recycler.getViewForPosition(adapterPosition);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child) + margins(child, true);
            int height = getDecoratedMeasuredHeight(child) + margins(child, false);
            int offset = i * step - scrollOffset;
            int left;
            int top;
            if (orientation == HORIZONTAL) {
                left = Math.round(centerX - width / 2f + offset);
                top = Math.round(centerY - height / 2f);
            } else {
                left = Math.round(centerX - width / 2f);
                top = Math.round(centerY - height / 2f + offset);
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            applyTransform(child, (float) offset / step);
        }

        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private void applyTransform(View child, float distanceFromCenter) {
        FloatQuad quad = itemTransformer != null
                ? itemTransformer.transform(child, distanceFromCenter, orientation) : null;
        if (quad == null) {
            quad = new FloatQuad(1f, 1f, 0f, 0f);
        }
        child.setScaleX(quad.first);
        child.setScaleY(quad.second);
        child.setTranslationX(quad.third);
        child.setTranslationY(quad.fourth);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (delta == 0 || count == 0 || step() == 0) {
            return 0;
        }
        int consumed = delta;
        if (!circleLayout) {
            int target = Math.max(0, Math.min(scrollOffset + delta, (count - 1) * step()));
            consumed = target - scrollOffset;
        }
        scrollOffset += consumed;
        normalizeOffset(count);
        fill(recycler, count);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    /**
     * Scrolls the shortest way (around the circle when it wraps) until the item is centred.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = getItemCount();
        if (step() == 0 || count == 0) {
            scrollToPosition(position);
            return;
        }
        int delta = position * step() - scrollOffset;
        if (circleLayout) {
            int total = count * step();
            delta = ((delta % total) + total) % total;
            if (delta > total / 2) {
                delta -= total;
            }
        }
        recyclerView.smoothScrollBy(orientation == HORIZONTAL ? delta : 0, orientation == VERTICAL ? delta : 0);
    }

    /**
     * Adapter position of the item nearest to the centre.
     */
    public int getCenterItemPosition() {
        int count = getItemCount();
        if (count == 0 || step() == 0) {
            return 0;
        }
        int index = Math.round((float) scrollOffset / step());
        return circleLayout ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    /**
     * Pixels to scroll (signed) so that the item nearest to the centre is exactly centred.
     */
    public int getOffsetToCenterItem() {
        if (step() == 0) {
            return 0;
        }
        return Math.round((float) scrollOffset / step()) * step() - scrollOffset;
    }
}
