/*
 * A circular cropped image that draws a faint drop shadow under itself. The paint is fully
 * transparent, so the circle drawn in onDraw leaves only its shadow visible, and the image is
 * painted over it.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eldabex.base.ui.widget.imageview.CropCircleImageView;

public class CircleShadowImageView extends CropCircleImageView {


    public CircleShadowImageView(Context context) {
        super(context);
        initPaint();
    }

    public CircleShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private Paint shadowPaint;

    private void initPaint() {
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        // A software layer is needed because shadow layers on shapes are not drawn under hardware
        // acceleration on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowPaint.setShadowLayer(2, 0, 2, Color.parseColor("#0d000000"));//0.05
        canvas.drawColor(Color.TRANSPARENT);
        shadowPaint.setStrokeWidth(1);
        // The circle is centered, with a radius of half the height, and is drawn before the image
        // so the image covers it.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredHeight() / 2, shadowPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
