/*
 * Pages through groups of colors, creating one ColorView per page from the matching inner list and
 * the cell size given at construction. setColorLists copies the caller's lists into the adapter's
 * own list and notifies the pager. Because getItemPosition always answers POSITION_NONE, every
 * page is then rebuilt instead of reused. Pages are added to and removed from the container
 * directly, and the page object is the view itself.
 */
package com.syrator.time.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syrator.time.ui.widget.publish.ColorView;

import java.util.ArrayList;
import java.util.List;

public class ColorPagerAdapter extends PagerAdapter {
    /**
     * Copy owned by the adapter; position indexes this list, and getCount is its size.
     */
    private List<List<Integer>> colorLists = new ArrayList<List<Integer>>();
    private Context context;
    private int cellWidth;
    private int cellHeight;

    public ColorPagerAdapter(Context context, int cellWidth, int cellHeight) {
        this.context = context;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ColorView colorView = new ColorView(context);
        colorView.setColors(colorLists.get(position), this.cellWidth, this.cellHeight);
        container.addView(colorView);
        return colorView;
    }

    @Override
    public int getCount() {
        return this.colorLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE tells the pager that no existing page keeps its place, so all pages are
     * recreated on each data change.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setColorLists(List<List<Integer>> colorLists) {
        // A null argument is ignored and keeps the current pages; an empty list clears them all.
        if (colorLists != null) {
            this.colorLists.clear();
            this.colorLists.addAll(colorLists);
            notifyDataSetChanged();
        }
    }
}
