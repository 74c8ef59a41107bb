/*
 * Scrolls its content up when its height shrinks and back down when it grows, in the same way as
 * ResizeConstraintLayout but on a RelativeLayout. Here the distance comes once from
 * R.dimen.scroll_distance instead of from the size of the change. It also hands the superclass a
 * height measure spec with extraHeight added.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldabex.base.log.Logger;
import com.syrator.time.R;

public class ResizeLayout extends RelativeLayout
{
    /**
     * Pairs scrollUp with scrollDown. With scrollDistance 200, two shrinks in a row still leave
     * the content shifted by 200, and one growth moves it back by 200.
     */
    private boolean scrolledUp;

    protected int scrollDistance;
    protected int extraHeight;

    public ResizeLayout(Context context)
    {
        super(context);
        init(context);
    }

    public ResizeLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ResizeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context)
    {
        // Fixed at construction. Unlike the constraint variant, it never depends on the actual
        // height change.
        scrollDistance = context.getResources().getDimensionPixelSize(R.dimen.scroll_distance);
        extraHeight = 300;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // the height spec is padded by extraHeight
        super.onMeasure(widthMeasureSpec, extraHeight + heightMeasureSpec);
        // Logs the height spec as received, before extraHeight was added.
        Logger.debug("widthMeasureSpec: %d, heightMeasureSpec: %d", widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        Logger.debug("l: %d, t: %d, r: %d, b: %d", l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.debug("w: %d, h: %d, oldW: %d, oldH: %d", w, h, oldw, oldh);
        // Changes from or to zero height are ignored. Any shrink scrolls up and any other change
        // scrolls down, each only if the shift is not already in that state.
        if (h > 0 && oldh > 0)
        {
            if (h < oldh)
            {
                scrollUp();
            }
            else
            {
                scrollDown();
            }
        }
    }

    public void scrollUp()
    {
        if (!scrolledUp)
        {
            scrollBy(0, scrollDistance);
            scrolledUp = true;
        }
    }

    public void scrollDown()
    {
        if (scrolledUp)
        {
            scrollBy(0, -scrollDistance);
            scrolledUp = false;
        }
    }
}
