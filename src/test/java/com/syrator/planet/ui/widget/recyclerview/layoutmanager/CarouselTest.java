/*
 * Checks the carousel layout under Robolectric with five 100 px items in a 300 x 200 px
 * RecyclerView: the centred position as the list scrolls, stopping at the ends without circle
 * mode, wrapping with it, the scroll listener reporting a selection only once the centre item is
 * aligned, and ZoomTransformer's scale and offset by distance from the centre. carousel() builds
 * and lays out the list, and each test scrolls with scrollBy and reads getCenterItemPosition and
 * getOffsetToCenterItem.
 */
package com.syrator.planet.ui.widget.recyclerview.layoutmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrator.planet.ui.widget.recyclerview.SelectionCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The flash-sale carousel's rules: which item is centred, wrapping, snapping and zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselTest {
    /**
     * Width and height of each item in px; scroll distances below are multiples of it, so a
     * distance maps to a count of items.
     */
    private static final int ITEM = 100;

    /**
     * A horizontal carousel of five fixed-width items, laid out in a 300 px wide list.
     */
    private static RecyclerView carousel(boolean circle) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // manager() casts this back to CarouselLayoutManager, so CenterZoomLayoutManager must be
        // one or every test throws ClassCastException.
        list.setLayoutManager(new CenterZoomLayoutManager(CarouselLayoutManager.HORIZONTAL, circle));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ITEM, ITEM));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 200));
        // Measuring and laying out by hand with exact 300 x 200 specs gives the list its size at
        // once, so scrollBy and the centre queries act on laid-out children.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 200);
        return list;
    }

    private static CarouselLayoutManager manager(RecyclerView list) {
        return (CarouselLayoutManager) list.getLayoutManager();
    }

    @Test
    public void centreFollowsTheScrollAndStopsAtTheEnds() {
        RecyclerView list = carousel(false);
        assertEquals(0, manager(list).getCenterItemPosition());

        // Scrolling 2 * 100 + 30 = 230 px puts item 2 at the centre, 30 px past it, hence an
        // offset of -30 back to its centre.
        list.scrollBy(2 * ITEM + 30, 0);
        assertEquals(2, manager(list).getCenterItemPosition());
        assertEquals(-30, manager(list).getOffsetToCenterItem());

        // Scrolls far past either end: without circle mode the centre stops at the last item, 4,
        // and at the first, 0.
        list.scrollBy(10 * ITEM, 0);
        assertEquals(4, manager(list).getCenterItemPosition());
        list.scrollBy(-20 * ITEM, 0);
        assertEquals(0, manager(list).getCenterItemPosition());
    }

    @Test
    public void circleLayoutWrapsAround() {
        RecyclerView list = carousel(true);

        // In circle mode, one item back from 0 wraps to the last item, 4; six items forward then
        // gives 4 + 6 = 10, and 10 mod 5 = 0.
        list.scrollBy(-ITEM, 0);
        assertEquals(4, manager(list).getCenterItemPosition());
        list.scrollBy(6 * ITEM, 0);
        assertEquals(0, manager(list).getCenterItemPosition());
    }

    @Test
    public void scrollListenerSnapsThenReportsTheCentredItem() {
        RecyclerView list = carousel(false);
        final List<Integer> selected = new ArrayList<>();
        CenterScrollListener listener = new CenterScrollListener(new SelectionCallbacks.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                selected.add(position);
            }
        });
        // 100 + 60 = 160 px leaves item 2 nearest the centre but not aligned, so the first idle
        // notice must report nothing.
        list.scrollBy(ITEM + 60, 0);

        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(selected.isEmpty());
        // Scrolling by the reported offset aligns item 2 with the centre; the next idle notice
        // then reports 2, once.
        list.scrollBy(manager(list).getOffsetToCenterItem(), 0);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);

        assertEquals(0, manager(list).getOffsetToCenterItem());
        assertEquals(java.util.Collections.singletonList(2), selected);
    }

    @Test
    public void zoomShrinksItemsByTheirDistanceFromTheCentre() {
        View child = new View(Robolectric.buildActivity(Activity.class).get());
        child.layout(0, 0, ITEM, ITEM);
        ZoomTransformer zoom = new ZoomTransformer();

        // first holds the scale: 1 at the centre, 0.9 half an item away and 0.8 two items to the
        // left.
        assertEquals(1f, zoom.transform(child, 0f, CarouselLayoutManager.HORIZONTAL).first, 0.001f);
        assertEquals(0.9f, zoom.transform(child, 0.5f, CarouselLayoutManager.HORIZONTAL).first, 0.001f);
        assertEquals(0.8f, zoom.transform(child, -2f, CarouselLayoutManager.HORIZONTAL).first, 0.001f);
        // third has opposite signs for an item one step right and one step left of the centre.
        assertTrue(zoom.transform(child, 1f, CarouselLayoutManager.HORIZONTAL).third < 0);
        assertTrue(zoom.transform(child, -1f, CarouselLayoutManager.HORIZONTAL).third > 0);
    }
}
