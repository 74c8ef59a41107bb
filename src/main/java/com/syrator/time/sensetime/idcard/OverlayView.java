package com.syrator.time.sensetime.idcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Scan overlay over the camera preview: darkens everything but a card-shaped frame (ID-card
 * proportions, 85.6 x 54 mm) in the middle, outlines it and shows a tip under it. The frame is the
 * area handed to the recognition engine (getCardRect).
 */
public class OverlayView extends View {
    private static final float CARD_RATIO = 85.6f / 54f;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cardRect = new Rect();
    private String tip;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(dp(2));
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    /**
     * Shows the tip text under the frame, in the given color. Safe to call from any thread.
     */
    public void showTip(@StringRes int tipRes, int color) {
        tip = getResources().getString(tipRes);
        tipPaint.setColor(color);
        postInvalidate();
    }

    /** The card frame, in this view's coordinates. */
    public Rect getCardRect() {
        synchronized (cardRect) {
            return new Rect(cardRect);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int frameWidth = (int) (w * 0.85f);
        int frameHeight = (int) (frameWidth / CARD_RATIO);
        if (frameHeight > h * 0.85f) {
            frameHeight = (int) (h * 0.85f);
            frameWidth = (int) (frameHeight * CARD_RATIO);
        }
        int left = (w - frameWidth) / 2;
        int top = (h - frameHeight) / 2;
        synchronized (cardRect) {
            cardRect.set(left, top, left + frameWidth, top + frameHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = getCardRect();
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
        if (tip != null) {
            canvas.drawText(tip, w / 2f, frame.bottom + dp(32), tipPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
