/*
 * Shifts its content up by scrollDistance with scrollBy when its height shrinks, and back down
 * when the height grows. The distance is fixed by the first height change between two non-zero
 * heights: the size of that change plus extraOffset. It is never recomputed afterwards. scrolledUp
 * pairs scrollUp with scrollDown, so repeated calls in the same direction do not stack offsets.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.eldabex.base.log.Logger;
import com.syrator.time.R;

public class ResizeConstraintLayout extends ConstraintLayout
{
    private boolean scrolledUp;

    /**
     * Zero until the first qualifying size change. The subclass-visible fields let subclasses read
     * or preset it, and a preset value above zero skips the measurement.
     */
    protected int scrollDistance;
    protected int extraOffset;

    public ResizeConstraintLayout(Context context)
    {
        super(context);
        init(context);
    }

    public ResizeConstraintLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ResizeConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context)
    {
        // The extra margin is read once from R.dimen.dp_10 in pixels.
        extraOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
        // Changes from or to zero height, such as the first layout pass, are ignored.
        if (h > 0 && oldh > 0)
        {
            // the first height change fixes the scroll distance
            if (scrollDistance <= 0)
            {
                // Example: a height change from 1800 to 1100 px with extraOffset 30 gives
                // scrollDistance 730. A later change of a different size still scrolls by 730.
                scrollDistance = Math.abs(h - oldh) + extraOffset;
                Logger.info("scrollDistance = " + scrollDistance);
            }

            // Equal heights count as growth and call scrollDown, which does nothing unless the
            // view is already shifted up.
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
        // If scrollDistance is still zero, the flag is set but nothing moves.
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
