/*
 * Draws a filled circle with the remaining whole seconds as text, serving as a CountdownView.
 * Sizes and colors come from the CircleTimeView styleable at construction, after which the paints
 * are built once. setProgress updates the text and sweep angle and requests a redraw, while show
 * and hide toggle visibility.
 */
package com.syrator.time.sensetime.motion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syrator.planet.R;

public class CircleTimeView extends View implements CountdownView {

    private static final int DEFAULT_PROGRESS_COLOR = Color.argb(235, 74, 138, 255);

    private static final int DEFAULT_TEXT_COLOR = Color.argb(0XFF, 0XFF, 0XFF, 0XFF);

    private static final int DEFAULT_BG_COLOR = Color.argb(0x00, 0xff, 0xff, 0xff);

    /**
     * Converts dp attribute values to pixels; at density 2.0 a stroke width of 7 becomes 14.
     */
    private final float density = getResources().getDisplayMetrics().density;

    private int maxTime = 9;
    private int startAngle = -90;
    private int sweepAngle = 360;

    private RectF arcRect = new RectF();
    private float strokeWidth = 7;

    private int progressColor;
    private int textColor;
    private int bgColor;
    private int alpha = 175;

    private float textSize = 20;
    private String text = "";

    private Paint progressPaint;
    private Paint textPaint;


    public CircleTimeView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }


    /**
     * Paints are created only after readAttributes so they take the parsed colors and sizes; the
     * TypedArray is recycled once read.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleTimeView, defStyle, 0);

        readAttributes(a);
        initPaints();

        if (a != null) {
            a.recycle();
        }
    }

    private void readAttributes(TypedArray a) {
        // Attributes are read by raw index: 0 stroke width, 1 progress color, 2 max time, 3 text
        // size, 4 text color, 5 background color. Sizes are integer dp scaled by density and then
        // truncated, so a text size of 20 at density 2.75 gives 55.
        strokeWidth = (int) (a.getInt(0, 7) * density);

        maxTime = a.getInt(2, 9);
        textSize = (int) (a.getInt(3, 20) * density);
        String progressColorStr = a.getString(1);
        // A missing color attribute leaves the field at 0, which is fully transparent; only a
        // string that Color.parseColor rejects falls back to the default constant.
        if (progressColorStr != null) {
            try {
                progressColor = Color.parseColor(progressColorStr);
            } catch (IllegalArgumentException e) {
                progressColor = DEFAULT_PROGRESS_COLOR;
            }
        }
        String textColorStr = a.getString(4);
        if (textColorStr != null) {
            try {
                textColor = Color.parseColor(textColorStr);
            } catch (IllegalArgumentException e) {
                textColor = DEFAULT_TEXT_COLOR;
            }
        }
        String bgColorStr = a.getString(5);
        if (bgColorStr != null) {
            try {
                bgColor = Color.parseColor(bgColorStr);
            } catch (IllegalArgumentException e) {
                bgColor = DEFAULT_BG_COLOR;
            }
        }

        alpha = Color.alpha(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateArcRect();

        // The fill radius is half the width, so the circle touches the left and right edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2, getWidth() / 2f, progressPaint);

        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The text starts two thirds of its width left of center, and its baseline sits half its
        // height below center, using integer division on the height.
        float posX = getWidth() / 2f - rect.width() / 1.5f;
        float posY = getHeight() / 2 + rect.height() / 2;
        canvas.drawText(text, posX, posY, textPaint);
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    private void updateArcRect() {
        arcRect.top = strokeWidth;
        arcRect.left = strokeWidth;
        arcRect.bottom = getHeight() - strokeWidth;
        arcRect.right = getWidth() - strokeWidth;
    }

    /**
     * CountdownController reads getMaxTime only in its constructor, so a new time must be set
     * before the controller is built.
     */
    public void setTime(int time) {
        maxTime = time;
    }

    @Override
    public void setProgress(float elapsed) {
        // With maxTime 9 and elapsed 3.4, the sweep is 5.6 / 9 * 360 = 224 and the text is "5";
        // past maxTime the sweep is 0, and elapsed 9.5 gives (int) -0.5, which is "0".
        sweepAngle = (int) (elapsed > maxTime ? 0.0f : (maxTime - elapsed) / maxTime * 360);
        text = "" + (int) (maxTime - elapsed);

        invalidate();
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getMaxTime() {
        return maxTime;
    }
}
