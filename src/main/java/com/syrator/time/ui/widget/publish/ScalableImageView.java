/*
 * Image view that the user drags with one finger and scales and rotates with two fingers, changing
 * its own position, scale and rotation properties directly. The touchMode field links the touch
 * events: ACTION_DOWN arms dragging, a second finger far enough from the first switches to scale
 * and rotate, and lifting, cancelling or releasing a second finger ends the gesture. An optional
 * ViewTouchCallback hears when a gesture begins, when a drag moves and when the last finger lifts.
 */
package com.syrator.time.ui.widget.publish;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * sticker view for scale
 */
public class ScalableImageView extends AppCompatImageView {
    /**
     * Finger spacing in pixels captured when the second finger lands; each two-finger move divides
     * the current spacing by it to get a scale factor.
     */
    private float baseDistance = 1f;
    /**
     * Angle in degrees of the line between the two fingers, captured when the second finger lands.
     */
    private float baseAngle;
    /**
     * Last raw screen position of the dragging finger, so each move shifts the view by only the
     * distance since the previous event.
     */
    private PointF lastPoint = new PointF();
    private ViewTouchCallback touchCallback;

    private TouchMode touchMode;

    public ScalableImageView(Context context) {
        this(context, null);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetTouchMode();
    }

    private void resetTouchMode() {
        touchMode = TouchMode.NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.DOWN;
                lastPoint.set(event.getRawX(), event.getRawY());

                if (touchCallback != null) {
                    touchCallback.onViewTouchBegin(this);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                baseDistance = pointerDistance(event);

                // Fingers 10 px or less apart keep the current mode, so a near-zero spacing is
                // never used as the divisor for scaling.
                if (baseDistance > 10f) {
                    touchMode = TouchMode.MOVE;
                }

                baseAngle = pointerAngle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TouchMode.DOWN) {
                    // Raw screen coordinates are used because the view itself moves under the
                    // finger, which would shift view-local coordinates.
                    setX(event.getRawX() - lastPoint.x + getX());
                    setY(event.getRawY() - lastPoint.y + getY());

                    lastPoint.set(event.getRawX(), event.getRawY());

                    if (touchCallback != null) {
                        touchCallback.onViewTouchMoved(this);
                    }
                } else if (touchMode == TouchMode.MOVE) {
                    if (event.getPointerCount() == 2) {
                        float distance = pointerDistance(event);
                        if (distance > 10f) {
                            // For example, fingers that started 100 px apart and are now 120 px
                            // apart give 1.2, which multiplies the current scale on both axes.
                            float scale = distance / baseDistance;
                            setScaleX(getScaleX() * scale);
                            setScaleY(getScaleY() * scale);
                        }

                        // Adds the change in finger angle since the second finger landed to the
                        // view's current rotation.
                        float angle = pointerAngle(event) + getRotation() - baseAngle;
                        setRotation(angle);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                touchMode = TouchMode.NONE;
                if (touchCallback != null) {
                    touchCallback.onViewTouchUp(this);
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting one of two fingers also ends the gesture, so the finger left down moves
            // nothing until a new ACTION_DOWN.
            case MotionEvent.ACTION_CANCEL:
                touchMode = TouchMode.NONE;

                break;

        }

        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1 in view coordinates; callers reach here only
     * with a second pointer down.
     */
    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    private float pointerAngle(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        double angle = Math.atan2(dy, dx);

        return (float) Math.toDegrees(angle);
    }

    public void setViewTouchCallBack(ViewTouchCallback callback) {
        this.touchCallback = callback;
    }


    enum TouchMode {
        NONE,
        DOWN,
        MOVE
    }

}
