/*
 * Turns vertical drags into stepped adjust events. While adjusting is enabled, a mostly vertical
 * move is taken from the children, and each following move reports its direction and a step count
 * to the AdjustListener. The count comes from the distance since the previous event, increased
 * when a VelocityTracker reports high vertical speed, then split into steps of 10 pixels and
 * rounded up. An indicator image at the right edge shows an up or down arrow during the drag and
 * is cleared on release.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldabex.base.log.Logger;
import com.syrator.time.R;

/**
 * 手势调整值
 * 支持垂直方向手势调整
 */

public class GestureAdjustLayout extends RelativeLayout {

    /**
     * Y of the previous event. Interception sets it on down, and onTouchEvent moves it to each
     * event's Y, so each distance is per event, not from the start of the gesture.
     */
    private float downY;

    /**
     * Position at the previous intercepted event, used to decide whether a move is more vertical
     * than horizontal.
     */
    private float lastX;
    private float lastY;

    /**
     * Pixels per adjustment step.
     */
    private final int stepSize = 10;// 步数

    private boolean scrollUp;

    private boolean adjustEnabled;
    private ImageView indicatorView;

    private AdjustListener callbackListener;

    public interface AdjustListener {
        /**
         * up is true for an upward drag; offset is the step count for one move event.
         */
        void onAdjust(boolean up, int offset);

    }

    public GestureAdjustLayout(Context context) {
        super(context);
        initViews();
    }

    public GestureAdjustLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GestureAdjustLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GestureAdjustLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        indicatorView = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_margin);
        addView(indicatorView, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();
        int pointIndex = ev.getActionIndex();
        // Pointer at the action index, whose velocity is read later.
        pointerId = ev.getPointerId(pointIndex);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = curY;
                Logger.debug("touchY: " + downY);

                // Created or cleared on every intercepted down; onTouchEvent adds moves to it and
                // recycles it, so it expects the gesture to have passed through this down.
                if (velocityTracker == null) {
                    // Retrieve a new VelocityTracker object to watch the
                    // velocity of a motion.
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    // Reset the velocity tracker back to its initial state.
                    velocityTracker.clear();
                }

                break;
            case MotionEvent.ACTION_MOVE:
//                调节时禁止外界滑动，使用view move，其他 break就可以
                if (Math.abs(curX - lastX) < Math.abs(curY - lastY) && adjustEnabled) {
                    return true;
                }
                break;
            default:
                break;
        }
        // Skipped when interception starts, since that case returns early.
        lastX = curX;
        lastY = curY;
        return super.onInterceptTouchEvent(ev);
    }

    private VelocityTracker velocityTracker;

    private int pointerId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncated to whole pixels before use.
        float moveY = (int) event.getY();
        Logger.debug("touch y: " + moveY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resource 0 clears the arrow.
                indicatorView.setImageResource(0);
                // Released and nulled so the next down obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Velocity in pixels per second, capped at 4000.
                velocityTracker.computeCurrentVelocity(1000, 4000f);
                Logger.verbose("x-velocity: %f, y-velocity: %f", velocityTracker.getXVelocity(pointerId),
                        velocityTracker.getYVelocity(pointerId));

                int dis = (int) Math.abs(moveY - downY);
                Logger.info("distance: %d", dis);

                // Example: a speed of 2000 px/s adds (2000 / 100) squared, which is 400, to the
                // distance; at the 4000 cap it adds 1600.
                if (Math.abs(velocityTracker.getYVelocity(pointerId)) > 100) {
                    // has velocity
                    dis += Math.pow(Math.abs(velocityTracker.getYVelocity(pointerId)) / 100.0, 2);
                }

                // Equal Y counts as an upward drag.
                if (moveY > downY) {
                    // drag down
                    scrollUp = false;
                    indicatorView.setImageResource(R.drawable.icon_down_bright);
                } else {
                    scrollUp = true;
                    indicatorView.setImageResource(R.drawable.icon_up_bright);
                }

                // Ceiling division: a dis of 25 gives 2 + 1 = 3 steps, 30 gives exactly 3, and 0
                // gives 0.
                int offset = dis / stepSize + (dis % stepSize == 0 ? 0 : 1);

                Logger.info("distance: %d, count: %d", dis, offset);

                if (callbackListener != null) {
                    callbackListener.onAdjust(scrollUp, offset);
                }
                break;

        }
        // Runs for every action, so the next move measures from this event's Y.
        downY = moveY;
        return super.onTouchEvent(event);
    }

    public void setAdjust(boolean adjust) {
        this.adjustEnabled = adjust;
    }

    public void setCallbackListener(AdjustListener callbackListener) {
        this.callbackListener = callbackListener;
    }

}
