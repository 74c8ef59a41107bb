package com.syrator.time.ui.widget.publish;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.eldabex.base.log.Logger;

/**
 * seekbar implement for rotated 90 degrees
 */

public class NHVerticalSeekBar extends SeekBar {
    public NHVerticalSeekBar(Context context) {
        super(context);
    }

    public NHVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NHVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NHVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Super measures a normal horizontal bar in the swapped specs, so the parent's height limits
     * the track length; swapping the results makes the view take a tall slot whose height is the
     * track length.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        //swap measure
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    /**
     * The track runs along the height, so super lays out the horizontal bar in the swapped size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting left by the view height draws the horizontal track inside
        // the vertical bounds.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        Logger.log("getHeight()", getHeight() + "");
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            // Top of the bar is max and bottom is 0, e.g. max 100, height 400, y 100 gives 100 -
            // 25 = 75. Out-of-range values are clamped by setProgress.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                //invert progress
                setProgress(getMax() - ((int) (getMax() * event.getY() / getHeight())));

                Logger.log("Progress", getProgress() + "");

                // Re-runs size handling so the thumb is placed for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                Logger.log("getWidth()", getWidth() + "");
                Logger.log("getHeight()", getHeight() + "");

                break;
            default:
                break;
        }
        return true;
    }
}
