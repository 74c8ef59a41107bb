package com.syrator.time.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition of the video pager: the pages turn like the faces of a cube. The leaving page
 * turns away around its inner edge while the next one turns in around its own, up to 90 degrees
 * for a page one full width away.
 */
public class RotateVideoToNextTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 90f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen: reset, so a recycled page starts flat.
            page.setRotationY(0f);
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        // A page left of the centre turns around its right edge, one on the right around its left.
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(MAX_ROTATION * position);
    }
}
