/*
 * Stacks its children from top to bottom, gives the last one the full padded height, and scrolls
 * itself between 0 and maxScrollY. By default maxScrollY is the summed height of the other
 * children, and listeners hear of each change. A drag past the touch slop is intercepted when
 * moving up below the maximum. Moving down, it is intercepted above zero when the content cannot
 * scroll up or the drag began on the draggable view. onTouchEvent then follows the finger and
 * flings on release. computeScroll stops a fling at the maximum and hands its remaining distance
 * and time to the fling-over listener.
 */
package ru.noties.scrollable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scrollable library (not served here): a vertical container whose children are
 * stacked, the last one (the scrolling content) filling the layout's height. The layout itself
 * scrolls first, moving the header children out, up to its maximum scroll (the height above the
 * last child unless set); after that drags go to the content. Scrolling back down, the layout moves
 * again once the content says (through {@link CanScrollVerticallyDelegate}) it cannot scroll up.
 * Drags that start on the draggable view always move the layout. A fling that reaches the maximum
 * hands its remaining distance to {@link OnFlingOverListener}.
 */
public class ScrollableLayout extends FrameLayout {
    private final List<OnScrollChangedListener> scrollChangedListeners = new ArrayList<>();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnFlingOverListener onFlingOverListener;
    private View draggableView;
    private int maxScrollY;
    private boolean maxScrollYSet;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean downOnDraggable;
    private boolean flinging;
    private long flingStartTime;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads nothing from the attributes argument. The library takes settings such as the
     * maximum scroll, automatic maximum scroll and friction from XML attributes.
     */
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollVerticallyDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        this.onFlingOverListener = listener;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        if (listener != null && !scrollChangedListeners.contains(listener)) {
            scrollChangedListeners.add(listener);
        }
    }

    public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListeners.remove(listener);
    }

    /** Drags that start on this view always scroll the layout. */
    public void setDraggableView(View view) {
        this.draggableView = view;
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = Math.max(0, maxScrollY);
        this.maxScrollYSet = true;
        if (getScrollY() > this.maxScrollY) {
            scrollTo(0, this.maxScrollY);
        }
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeightSpec;
            if (i == count - 1) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
            } else {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                childHeightSpec = lp != null && lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y = getPaddingTop();
        int x = getPaddingLeft();
        int count = getChildCount();
        int aboveContent = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            if (i < count - 1) {
                aboveContent += child.getMeasuredHeight();
            }
            y += child.getMeasuredHeight();
        }
        if (!maxScrollYSet) {
            maxScrollY = aboveContent;
        }
        if (getScrollY() > maxScrollY) {
            scrollTo(0, maxScrollY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int newY = Math.max(0, Math.min(y, maxScrollY));
        int oldY = getScrollY();
        super.scrollTo(0, newY);
        if (newY != oldY) {
            for (int i = 0; i < scrollChangedListeners.size(); i++) {
                scrollChangedListeners.get(i).onScrollChanged(newY, oldY, maxScrollY);
            }
        }
    }

    private boolean contentCanScrollUp() {
        return canScrollVerticallyDelegate != null && canScrollVerticallyDelegate.canScrollVertically(-1);
    }

    private boolean isOnDraggable(MotionEvent ev) {
        if (draggableView == null || draggableView.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        draggableView.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                downOnDraggable = isOnDraggable(ev);
                if (flinging) {
                    scroller.forceFinished(true);
                    flinging = false;
                }
                trackVelocity(ev, true);
                return false;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(ev, false);
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop) {
                    return false;
                }
                boolean fingerUp = dy < 0;
                boolean intercept = fingerUp
                        ? getScrollY() < maxScrollY
                        : getScrollY() > 0 && (downOnDraggable || !contentCanScrollUp());
                if (intercept) {
                    dragging = true;
                    lastY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return intercept;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                trackVelocity(ev, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    scrollTo(0, getScrollY() + (int) (lastY - ev.getY()));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev, false);
                if (dragging && velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = -(int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    }
                }
                dragging = false;
                recycleVelocity();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocity();
                return true;
            default:
                return true;
        }
    }

    private void fling(int velocityY) {
        // The upper bound is left open, so a fling that passes the maximum can be handed on.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, Integer.MAX_VALUE / 2);
        flingStartTime = AnimationUtils.currentAnimationTimeMillis();
        flinging = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!flinging || !scroller.computeScrollOffset()) {
            flinging = false;
            return;
        }
        int y = scroller.getCurrY();
        if (y >= maxScrollY && scroller.getFinalY() > maxScrollY) {
            int remaining = scroller.getFinalY() - maxScrollY;
            long duration = Math.max(0, scroller.getDuration()
                    - (AnimationUtils.currentAnimationTimeMillis() - flingStartTime));
            scrollTo(0, maxScrollY);
            scroller.forceFinished(true);
            flinging = false;
            if (onFlingOverListener != null) {
                onFlingOverListener.onFlingOver(remaining, duration);
            }
            return;
        }
        scrollTo(0, y);
        if (scroller.isFinished()) {
            flinging = false;
        } else {
            postInvalidateOnAnimation();
        }
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
