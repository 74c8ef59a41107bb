package com.eldabex.base.ui.widget.ptr.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame. Its content (the first child that is not the header) can be pulled down
 * while the {@link PtrHandler} allows it; released past the refresh distance it stays down and the
 * handler's onRefreshBegin runs until {@link #refreshComplete()} puts it back.
 * <p>
 * The header, when set, is laid out above the content and moves down with it.
 */
public class PtrFrameLayout extends FrameLayout {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULLING = 1;
    private static final int STATUS_REFRESHING = 2;

    /** How much the content moves per pixel of finger travel. */
    private static final float RESISTANCE = 1.7f;
    private static final int DEFAULT_REFRESH_DISTANCE_DP = 60;
    private static final int DURATION_TO_CLOSE = 200;

    private PtrHandler ptrHandler;
    private View headerView;
    private View contentView;
    private int status = STATUS_IDLE;
    private int offset;
    private boolean disableWhenHorizontalMove;
    private boolean keepHeaderWhenRefresh = true;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean horizontalMove;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    /**
     * The view shown above the content while it is pulled down.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getContentView() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    /**
     * Whether a mostly sideways finger move (e.g. in a horizontal pager inside the content) is left
     * to the content instead of starting a pull.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        this.disableWhenHorizontalMove = disable;
    }

    /**
     * Whether the header stays visible (content kept down) while refreshing.
     */
    public void setKeepHeaderWhenRefresh(boolean keep) {
        this.keepHeaderWhenRefresh = keep;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    /**
     * Starts a refresh without a pull.
     */
    public void autoRefresh() {
        if (status == STATUS_REFRESHING) {
            return;
        }
        status = STATUS_REFRESHING;
        if (keepHeaderWhenRefresh && getContentView() != null) {
            moveTo(refreshDistance(), true);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Ends the refresh and moves the content back up.
     */
    public void refreshComplete() {
        status = STATUS_IDLE;
        moveTo(0, true);
    }

    private int refreshDistance() {
        if (headerView != null && headerView.getHeight() > 0) {
            return headerView.getHeight();
        }
        return (int) (DEFAULT_REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            // The header sits just above the top edge until the content is pulled down.
            headerView.setTranslationY(offset - headerView.getMeasuredHeight());
        }
    }

    private void moveTo(int to, boolean animate) {
        offset = Math.max(0, to);
        View content = getContentView();
        if (content != null) {
            if (animate) {
                content.animate().translationY(offset).setDuration(DURATION_TO_CLOSE).start();
            } else {
                content.setTranslationY(offset);
            }
        }
        if (headerView != null) {
            float headerY = offset - headerView.getMeasuredHeight();
            if (animate) {
                headerView.animate().translationY(headerY).setDuration(DURATION_TO_CLOSE).start();
            } else {
                headerView.setTranslationY(headerY);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (!isEnabled() || content == null || ptrHandler == null || status == STATUS_REFRESHING) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                horizontalMove = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (status == STATUS_IDLE) {
                    if (disableWhenHorizontalMove && !horizontalMove
                            && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        horizontalMove = true;
                    }
                    if (!horizontalMove && dy > touchSlop
                            && ptrHandler.checkCanDoRefresh(this, content, headerView)) {
                        status = STATUS_PULLING;
                        lastY = ev.getY();
                        // The content stops seeing this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (status == STATUS_PULLING) {
                    float step = (ev.getY() - lastY) / RESISTANCE;
                    lastY = ev.getY();
                    moveTo((int) (offset + step), false);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == STATUS_PULLING) {
                    if (offset >= refreshDistance()) {
                        status = STATUS_IDLE;
                        autoRefresh();
                        if (!keepHeaderWhenRefresh) {
                            moveTo(0, true);
                        }
                    } else {
                        status = STATUS_IDLE;
                        moveTo(0, true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
