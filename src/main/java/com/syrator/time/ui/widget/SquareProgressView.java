package com.syrator.time.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A frame that draws its progress as a line running along its square border, over its children.
 * The line starts at the middle of the top edge and runs clockwise; progress is a percentage
 * (0 draws nothing, 100 the whole border).
 */
public class SquareProgressView extends FrameLayout {

    private static final int DEFAULT_WIDTH_DP = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path border = new Path();
    private final Path segment = new Path();
    private final PathMeasure measure = new PathMeasure();
    private double progress;
    private float strokeWidth;

    public SquareProgressView(Context context) {
        super(context);
        init();
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SquareProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        setWidthInDp(DEFAULT_WIDTH_DP);
    }

    /** Progress in percent; values outside 0 to 100 are clamped. */
    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    /** Width of the progress line, in dp. */
    public void setWidthInDp(int widthInDp) {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInDp,
                getResources().getDisplayMetrics());
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The line is centred on the border, so it is inset by half its width.
        float half = strokeWidth / 2;
        float left = half;
        float top = half;
        float right = getWidth() - half;
        float bottom = getHeight() - half;
        border.reset();
        border.moveTo((left + right) / 2, top);
        border.lineTo(right, top);
        border.lineTo(right, bottom);
        border.lineTo(left, bottom);
        border.lineTo(left, top);
        border.close();
        measure.setPath(border, true);
        float length = measure.getLength();
        segment.reset();
        measure.getSegment(0, (float) (length * progress / 100), segment, true);
        canvas.drawPath(segment, paint);
    }
}
