/*
 * Draws a light grey ring with a green arc that starts at the top and covers progress/max of the
 * circle, and writes the whole-number percentage in the centre. setProgress clamps its value to
 * 0..max and calls the listener once, when the value first reaches max.
 */
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for RingProgressBar (io.netopen.hotbitmapgg, not served here): a ring whose arc,
 * starting at the top and running clockwise, shows progress out of max (100 unless set), with the
 * percentage written in the middle.
 */
public class RingProgressBar extends View {

    /** Told once the progress reaches max. */
    public interface OnProgressListener {
        void progressToComplete();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int max = 100;
    private int progress;
    private boolean textIsShow = true;
    private OnProgressListener listener;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores the attributes argument, so colours, widths and text size come only from
     * these defaults and the setters. The library reads ring and text colours, ring width, text
     * size and max from XML attributes.
     */
    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float ringWidth = dp(3);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(10));
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
        invalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    /** Progress from 0 to max; values outside are clamped. Safe to call off the main thread. */
    public synchronized void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(max, progress));
        boolean completes = clamped == max && this.progress != max;
        this.progress = clamped;
        postInvalidate();
        if (completes && listener != null) {
            listener.progressToComplete();
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setRingProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextIsShow(boolean show) {
        textIsShow = show;
        invalidate();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) dp(40);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float half = progressPaint.getStrokeWidth() / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - half;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        int currentMax;
        int currentProgress;
        synchronized (this) {
            currentMax = max;
            currentProgress = progress;
        }
        if (currentMax > 0 && currentProgress > 0) {
            canvas.drawArc(oval, -90, 360f * currentProgress / currentMax, false, progressPaint);
        }
        if (textIsShow && currentMax > 0) {
            String text = (int) (100f * currentProgress / currentMax) + "%";
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
