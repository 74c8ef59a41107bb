/*
 * A pager of color swatches in three pages of eight color resources each. The constructors build
 * the color lists, and setFrom must then be called to size the pager for one row and attach an
 * adapter built for the given mode and item width.
 */
package com.syrator.time.ui.activity.publish;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.syrator.planet.config.AppConfig;
import com.syrator.time.R;
import com.syrator.time.event.ColorHolder;
import com.syrator.time.ui.adapter.ColorPagerAdapter;
import com.syrator.time.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选颜色
 */

public class ColorSelectViewPager extends ViewPager {
    public ColorSelectViewPager(Context context) {
        super(context);
        initColors();
    }

    public ColorSelectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();

    }


    private ColorPagerAdapter adapter;
    private List<List<Integer>> colorGroups;

    public void setFrom(int from) {
        int itemWidth;
        // Item width is (screen width − 2×dp_18 − reserved − 8×margin) / 8 in integer math, where
        // MODE_SECOND reserves the brush button size and any other mode reserves sp_26. Example:
        // 1080 screen, dp_18 54, reserved 90, margin 30 gives (1080 − 108 − 90 − 240) / 8 = 80.
        if (from == ColorHolder.MODE_SECOND) {
            itemWidth = (AppConfig.screenWidth - DisplayUtils.getDimensionPixelSize(R.dimen.dp_18) * 2
                    -DisplayUtils.getDimensionPixelSize(R.dimen.button_brush_size)
                    - DisplayUtils.getDimensionPixelSize(R.dimen.item_color_margin_right) * 8)
                    / 8;
        } else {
            itemWidth = (AppConfig.screenWidth - DisplayUtils.getDimensionPixelSize(R.dimen.dp_18) * 2
                    - DisplayUtils.getDimensionPixelSize(R.dimen.sp_26)
                    - DisplayUtils.getDimensionPixelSize(R.dimen.item_color_margin_right) * 8)
                    / 8;

        }
        // Needs layout params to exist already, as they do once the pager has been inflated into a
        // parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = itemWidth;
        // One row per page: height is one item, and width is eight items plus eight margins, for
        // example 80×8 + 240 = 880.
        lp.width = itemWidth * 8 + DisplayUtils.getDimensionPixelSize(R.dimen.item_color_margin_right) * 8;
        setLayoutParams(lp);


        adapter = new ColorPagerAdapter(getContext(),from,itemWidth);
        setAdapter(adapter);
        adapter.setColorLists(colorGroups);
    }

    private void initColors() {
        colorGroups = new ArrayList<>();
        // Each list holds eight color resource ids, not color values, matching the eight slots per
        // row computed in setFrom.
        List<Integer> colorList0 = Arrays.asList(R.color.black, R.color.white, R.color.color_fe5858,
                R.color.color_ffab5a, R.color.color_ffea65, R.color.color_aee76b, R.color.color_7be1b4,
                R.color.color_47a7f4);
        List<Integer> colorList1 = Arrays.asList(R.color.color_f44336, R.color.color_ef9a9a, R.color.color_ffcdd2,
                R.color.color_f9dbb8, R.color.color_f5c48b, R.color.color_8c6e63, R.color.color_3e2723,
                R.color.color_1b5e20);
        List<Integer> colorList2 = Arrays.asList(R.color.color_212121, R.color.color_424242, R.color.color_616161,
                R.color.color_757575, R.color.color_9e9e9e, R.color.color_bdbdbd, R.color.color_e0e0e0,
                R.color.color_f5f5f5);
        colorGroups.add(colorList0);
        colorGroups.add(colorList1);
        colorGroups.add(colorList2);
    }
}
