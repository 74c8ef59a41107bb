/*
 * Lets the user drag one child, set through setDragView, inside the frame with ViewDragHelper, and
 * on release settles it at the top, at its starting top, or at the bottom bound. Touch events
 * reach the helper through onInterceptTouchEvent and onTouchEvent, and the callback clamps each
 * position. Every move shifts the bottom edge of the child with id star_layout by the same
 * vertical amount. onViewReleased starts a settle and sets settlePending; computeScroll then
 * drives the animation frame by frame and, once it stops at top 0, notifies the DragCloseListener.
 * setDragView must be called before the first layout, since onLayout, the callbacks and
 * onTouchEvent all read dragView.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syrator.time.R;

/**
 * Drag Layout
 *
 */
public class DragLayout extends FrameLayout {

    private ViewDragHelper dragHelper;
    private View dragView;
    private View starLayout;
    private DragCloseListener listener;

    /**
     * The drag view's top at the first layout, recorded once; -1 means not yet recorded. All
     * release decisions measure from it.
     */
    private int initialTop = -1;

    /**
     * True from a release until the settle that follows it has been handled in computeScroll.
     */
    private boolean settlePending = false;

    public DragLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragHelper();
    }

    private void initDragHelper() {
        // A sensitivity of 1 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldInterceptTouchEvent = false;
        int action = MotionEventCompat.getActionMasked(ev);
        // An up or cancel ends any drag in progress, so the helper is reset and the gesture is not
        // intercepted.
        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
            shouldInterceptTouchEvent = dragHelper.shouldInterceptTouchEvent(ev);
        } else {
            dragHelper.cancel();
            shouldInterceptTouchEvent = false;
        }
        return shouldInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below keeps the whole gesture coming here, so the helper sees every move
        // that follows the down.
        dragHelper.processTouchEvent(event);
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            // get Y
            float tY = event.getY();
            // Example: with a drag view bottom of 300 and a height of 200, a down at any y greater
            // than 500 reports a close straight away.
            if (dragView.getBottom() + dragView.getMeasuredHeight() < tY) {
                if (listener != null) {
                    listener.onDragClosed();
                }
            }
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        starLayout = findViewById(R.id.star_layout);
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling returns true while the slide is running; each frame asks for another
        // redraw until it ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidate();
        } else if (settlePending) {
            settlePending = false;
            // Top 0 is where a release sends the view when it is closing.
            if (dragView.getTop() == 0) { // close
                if (listener != null) {
                    listener.onDragClosed();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (initialTop == -1) {
            // Recorded only once, so later layouts during or after a drag do not move the
            // reference point.
            initialTop = dragView.getTop();
        }
    }

    public void setListener(DragCloseListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口
     */
    public interface DragCloseListener {
        void onDragClosed();
    }


    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the drag view can be captured; other children cannot be dragged.
            return child == dragView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - dragView.getWidth();
            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - dragView.getHeight();
            // Keeps the view between the top padding and the point where its bottom edge meets the
            // parent's bottom.
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            int topPosition = releasedChild.getTop();
            // A positive distance means the view is above its start. Example with initialTop 400
            // and parent height 1000: a top of 150 gives 250, more than 200, so it slides to 0; a
            // top of 300 gives 100 and returns to 400; a top of 650 gives -250, more than -300,
            // and returns; a top of 750 gives -350 and slides to the bottom bound.
            int distance = initialTop - topPosition;
            if (distance > initialTop / 2) { // position > 0.5
                dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
            } else if (distance <= initialTop / 2 && distance >= 0) {
                // ViewDragHelper velocity is in pixels per second and negative when moving up, so
                // a fast upward fling closes even a short drag.
                if (yvel < -4000f) {
                    dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, 0, initialTop);
                }

            } else if (distance < 0 && distance > (initialTop - getHeight()) / 2) {
                dragHelper.smoothSlideViewTo(releasedChild, 0, initialTop);
            } else {
                dragHelper.smoothSlideViewTo(releasedChild, 0, getHeight() - dragView.getHeight());
            }
            // Flags the settle just started, so computeScroll checks for a close when it ends.
            settlePending = true;
            postInvalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);

            // Moves only the star layout's bottom edge by dy, stretching or shrinking it along
            // with the drag without a new measure pass.
            starLayout.layout(starLayout.getLeft(), starLayout.getTop(),
                    starLayout.getRight(), starLayout.getBottom() + dy);
        }


        @Override
        public int getOrderedChildIndex(int index) {
            // Always returns the drag view's index, so the helper's hit test under a touch only
            // ever checks the drag view.
            return DragLayout.this.indexOfChild(dragView);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper start vertical drags over clickable children and
            // also scales settle durations.
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMeasuredWidth() - child.getMeasuredWidth();
        }
    }
}
