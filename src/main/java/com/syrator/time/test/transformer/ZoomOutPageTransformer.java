/*
 * Tilts ViewPager pages about their vertical axis as they scroll and shifts them right in
 * proportion to their distance from the centre position.
 */
package com.syrator.time.test.transformer;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void transformPage(View view, float position) {
        // pageWidth sets both the pivot and the shift. At width 800 and position -0.5, the page
        // moves 800 * 0.5 / 8 = 50 px right; position 0 gives no rotation and no shift.
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages more than one width off either side are left untouched, so they keep whatever
        // transform they last had.
        if (position < -1) { // [-Infinity,-1)
            // 页面在左侧之外 — 不可见的位置
        } else if (position <= 1) { // [-1,1]
            // Pages on the left pivot on their right edge, and pages on the right pivot on their
            // left edge. rotationY is 20 degrees per page width, so position -0.5 gives -10
            // degrees about x = pageWidth.
            if (position < 0) {
                // 页面在左侧 -> 以右边缘为轴旋转
                view.setPivotX(pageWidth);
                view.setPivotY(pageHeight / 2.0f);
                view.setRotationY(20f * position);
            } else {
                // 页面在右侧 -> 以左边缘为轴旋转
                view.setPivotX(0);
                view.setPivotY(pageHeight / 2.0f);
                view.setRotationY(20f * position);
            }
            // 将页面移动到右侧
            view.setTranslationX(pageWidth * Math.abs(position) / 8);
        } else {
            // (1,+Infinity] 页面在右侧 — 不可见的位置
        }
    }
}
