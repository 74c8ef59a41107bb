/*
 * Draws the pen preview dot: a white disc of diameter size, with a disc in the current pen color
 * drawn over it, which leaves a thin white ring around the color. Size starts at 4 dp and color
 * starts at the pen color saved in DrawSettings. The setters change either value and repaint.
 * setLayoutBottomAndSize also moves the view inside its ConstraintLayout parent so it tracks the
 * brush seek bar.
 */
package com.syrator.time.ui.widget.publish;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.syrator.time.R;
import com.syrator.time.util.DisplayUtils;
import com.syrator.time.ui.widget.publish.draw.DrawSettings;

/**
 * @desc: 选择笔的颜色或大小时展示的圆圈
 */
public class BrushColorSizeView extends View {

    /**
     * Center of both circles is width/2 and height/2, taken from the measured size on the first
     * layout that has positive dimensions and kept after that.
     */
    private int width;
    private int height;
    /**
     * Shared by both circles, with its color switched between the two draw calls; initPaint
     * creates it only outside the layout editor.
     */
    private Paint paint;
    private int color;
    /**
     * Diameter in px of the outer white circle; the colored circle is smaller by the dp_1
     * dimension.
     */
    private int size;


    public BrushColorSizeView(Context context) {
        super(context);
        initPaint();
    }

    public BrushColorSizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BrushColorSizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BrushColorSizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        // In the layout editor preview the paint, size and color are not set up, so DrawSettings
        // is not read there.
        if (!isInEditMode()) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            size = DisplayUtils.dp2px(4F);
            color = DrawSettings.getInstance().penColor;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout with positive dimensions sets the center; later layouts keep those
        // values even if the view is resized.
        if(width <= 0 || height <= 0){
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        // White first, then color on top. With size 40 px and dp_1 at 3 px, the radii are 20 and
        // 18.5, leaving a 1.5 px white ring.
        canvas.drawCircle(width / 2.0F, height / 2.0F, size / 2.0F, paint);
        paint.setColor(color);
        canvas.drawCircle(width / 2.0F, height / 2.0F, (size - DisplayUtils.getDimensionPixelSize(R.dimen.dp_1)) / 2.0F, paint);
    }

    public void setColor(int color){
        this.color = color;
        invalidate();
    }

    public void setSize(int size){
        this.size = size;
        invalidate();
    }

    /**
     * 设置该控件底部边距，达到该控件中间在seekbar的某个progress
     * @param bottom
     * @param brushSize
     */
    public void setLayoutBottomAndSize(int bottom, int brushSize){
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        // Subtracts half the brush size from the requested offset, so with bottom 110 px and
        // brushSize 40 px the margin becomes 90 px. The cast requires the parent to be a
        // ConstraintLayout.
        layoutParams.bottomMargin = bottom - brushSize/2;
        setLayoutParams(layoutParams);
        size = brushSize;
        invalidate();
    }
}
