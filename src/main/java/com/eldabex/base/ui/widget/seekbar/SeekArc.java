/*
 * Touch down and move points go to updateFromTouch, which turns their angle into a value for
 * updateProgress; that clamps it to 0..max, tells the listener and redraws. setProgress and setMax
 * go through the same path with fromUser false. arcRect is the state they share: onSizeChanged
 * fits it into the padded area, onDraw draws in it, and updateFromTouch measures angles from its
 * centre.
 */
package com.eldabex.base.ui.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circular seek bar: a ring whose arc from the top, clockwise, shows the progress (0..max), with
 * a thumb at its end. Touching or dragging on the ring sets the progress.
 */
public class SeekArc extends View {

    /**
     * Hears the user start and stop a drag and every progress change.
     */
    public interface SeekListener {
        /**
         * Called on each touch down, before that touch's progress is applied.
         */
        void onStart(SeekArc seekArc);

        /**
         * Called only when the clamped value changes; fromUser is true only for touches.
         */
        void onProgress(SeekArc seekArc, int progress, boolean fromUser);

        void onStop(SeekArc seekArc);
    }

    private static final int ARC_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFF73D4E7;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 is the top.
     */
    private static final float START_ANGLE = -90f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * 8 dp; onSizeChanged shrinks the ring by it so the thumb stays within the view.
     */
    private final float thumbRadius;

    private int max = 100;
    private int progress;
    private SeekListener listener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(ARC_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(PROGRESS_COLOR);
    }

    public void setOnSeekArcChangeListener(SeekListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    /**
     * The largest progress (at least 1); the progress is kept within it.
     */
    public void setMax(int max) {
        // At least 1 keeps the division in onDraw defined; a progress above the new max is clamped
        // and reported.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            updateProgress(this.max, false);
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    private void updateProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        // An unchanged value stops here: no listener call, no redraw.
        if (value == progress) {
            return;
        }
        progress = value;
        if (listener != null) {
            listener.onProgress(this, progress, fromUser);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 120 dp each way unless the spec is exact or its cap is smaller.
        int wanted = (int) (120 * getResources().getDisplayMetrics().density);
        int width = resolveSize(wanted, widthMeasureSpec);
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // E.g. a 120 px square without padding and an 8 px thumb give radius 52.
        float radius = Math.max(0, size / 2f - thumbRadius);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 360f makes the product floating point, e.g. progress 25 of 100 sweeps 90 degrees.
        float sweep = 360f * progress / max;
        canvas.drawArc(arcRect, START_ANGLE, 360f, false, arcPaint);
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        if (isEnabled()) {
            // E.g. a 90 degree sweep gives angle 0, putting the thumb at the ring's right.
            double angle = Math.toRadians(START_ANGLE + sweep);
            float radius = arcRect.width() / 2f;
            canvas.drawCircle((float) (arcRect.centerX() + radius * Math.cos(angle)),
                    (float) (arcRect.centerY() + radius * Math.sin(angle)), thumbRadius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag until up or cancel releases
                // it.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStart(this);
                }
                updateFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStop(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The progress of the touched angle, measured clockwise from the top.
     */
    private void updateFromTouch(float x, float y) {
        // Screen y grows downward, so atan2 turns clockwise from the right; adding 90 moves zero
        // to the top. Distance from the centre is ignored.
        double degrees = Math.toDegrees(Math.atan2(y - arcRect.centerY(), x - arcRect.centerX())) - START_ANGLE;
        // Only the upper-left quarter goes negative, e.g. -135 becomes -45, then 315.
        if (degrees < 0) {
            degrees += 360;
        }
        // Worked with max 100: 90 degrees gives 25, 315 gives 87.5 rounded to 88, and just left of
        // the top rounds to 100.
        updateProgress((int) Math.round(degrees / 360d * max), true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }
}
