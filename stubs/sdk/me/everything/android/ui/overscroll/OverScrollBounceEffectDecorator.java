/*
 * Moves the view by the drag divided by 3 when it is pulled past a scroll end, and by the full
 * drag when it is pushed back. Once the offset crosses zero, normal scrolling resumes. On release,
 * the offset animates to zero over 200 to 800 ms, scaled by the offset's share of the view's size.
 * Each state change and offset goes to the listeners.
 */
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Stand-in for overscroll-decor (not served here): when the view is already scrolled to one end
 * and the finger keeps dragging past it, the view is translated by a damped part of the drag; on
 * release it bounces back to rest. States and offsets go to the listeners.
 */
public class OverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {
    public static final float DEFAULT_TOUCH_DRAG_MOVE_RATIO_FWD = 3f;
    public static final float DEFAULT_TOUCH_DRAG_MOVE_RATIO_BCK = 1f;
    public static final int MAX_BOUNCE_BACK_DURATION_MS = 800;
    public static final int MIN_BOUNCE_BACK_DURATION_MS = 200;

    private static final IOverScrollStateListener NO_STATE_LISTENER = new IOverScrollStateListener() {
        @Override
        public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
        }
    };
    private static final IOverScrollUpdateListener NO_UPDATE_LISTENER = new IOverScrollUpdateListener() {
        @Override
        public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
        }
    };

    private final View view;
    private final boolean horizontal;
    private IOverScrollStateListener stateListener = NO_STATE_LISTENER;
    private IOverScrollUpdateListener updateListener = NO_UPDATE_LISTENER;
    private int state = IOverScrollState.STATE_IDLE;
    private float lastTouch;
    private boolean hasLastTouch;
    private float offset;
    private ValueAnimator bounceAnimator;

    public OverScrollBounceEffectDecorator(View view, boolean horizontal) {
        this.view = view;
        this.horizontal = horizontal;
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setOverScrollStateListener(IOverScrollStateListener listener) {
        stateListener = listener != null ? listener : NO_STATE_LISTENER;
    }

    @Override
    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        updateListener = listener != null ? listener : NO_UPDATE_LISTENER;
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public void detach() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
        view.setOnTouchListener(null);
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        applyOffset(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float position = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                hasLastTouch = true;
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (state == IOverScrollState.STATE_BOUNCE_BACK) {
                    return true;
                }
                if (!hasLastTouch) {
                    lastTouch = position;
                    hasLastTouch = true;
                    return false;
                }
                float delta = position - lastTouch;
                lastTouch = position;
                if (state == IOverScrollState.STATE_IDLE) {
                    if (delta > 0 && !canScroll(-1)) {
                        setState(IOverScrollState.STATE_DRAG_START_SIDE);
                    } else if (delta < 0 && !canScroll(1)) {
                        setState(IOverScrollState.STATE_DRAG_END_SIDE);
                    } else {
                        return false;
                    }
                }
                boolean startSide = state == IOverScrollState.STATE_DRAG_START_SIDE;
                boolean away = startSide ? delta > 0 : delta < 0;
                float newOffset = offset + delta / (away ? DEFAULT_TOUCH_DRAG_MOVE_RATIO_FWD
                        : DEFAULT_TOUCH_DRAG_MOVE_RATIO_BCK);
                if ((startSide && newOffset <= 0) || (!startSide && newOffset >= 0)) {
                    // Dragged back past the rest position: the view scrolls normally again.
                    applyOffset(0);
                    updateListener.onOverScrollUpdate(this, state, 0);
                    setState(IOverScrollState.STATE_IDLE);
                    return true;
                }
                applyOffset(newOffset);
                updateListener.onOverScrollUpdate(this, state, newOffset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hasLastTouch = false;
                if (state == IOverScrollState.STATE_DRAG_START_SIDE || state == IOverScrollState.STATE_DRAG_END_SIDE) {
                    bounceBack();
                    return true;
                }
                return false;
            default:
                return state != IOverScrollState.STATE_IDLE;
        }
    }

    /**
     * This stub starts the return to rest at once, from the offset at release. The library first
     * plays a slow-down phase driven by the release velocity, and only then bounces back.
     */
    private void bounceBack() {
        setState(IOverScrollState.STATE_BOUNCE_BACK);
        float size = horizontal ? view.getWidth() : view.getHeight();
        long duration = size > 0
                ? (long) (MIN_BOUNCE_BACK_DURATION_MS + Math.abs(offset) / size * (MAX_BOUNCE_BACK_DURATION_MS - MIN_BOUNCE_BACK_DURATION_MS))
                : MIN_BOUNCE_BACK_DURATION_MS;
        bounceAnimator = ValueAnimator.ofFloat(offset, 0f);
        bounceAnimator.setDuration(Math.min(duration, MAX_BOUNCE_BACK_DURATION_MS));
        bounceAnimator.setInterpolator(new DecelerateInterpolator());
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                applyOffset(value);
                updateListener.onOverScrollUpdate(OverScrollBounceEffectDecorator.this, state, value);
            }
        });
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                applyOffset(0);
                bounceAnimator = null;
                setState(IOverScrollState.STATE_IDLE);
            }
        });
        bounceAnimator.start();
    }

    private boolean canScroll(int direction) {
        return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
    }

    private void applyOffset(float value) {
        offset = value;
        if (horizontal) {
            view.setTranslationX(value);
        } else {
            view.setTranslationY(value);
        }
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        int oldState = state;
        state = newState;
        stateListener.onOverScrollStateChange(this, oldState, newState);
    }
}
