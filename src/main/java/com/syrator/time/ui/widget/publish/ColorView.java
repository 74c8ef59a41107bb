/*
 * Shows a horizontal, scrolling row of color swatches and reports a tap by posting a ColorHolder
 * on the event bus. setColors stores a source tag and a swatch size that every bound holder reads,
 * then gives the adapter a list of color resource ids. Each id is resolved to a color int when its
 * swatch is bound and again when it is tapped. The holder is an inner, non-static class so it can
 * read fromId and itemSize from the enclosing view.
 */
package com.syrator.time.ui.widget.publish;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.eldabex.base.log.Logger;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.event.EventBusManager;
import com.syrator.time.R;
import com.syrator.time.util.DisplayUtils;
import com.syrator.time.event.ColorHolder;
import com.syrator.time.ui.widget.SpaceItemDecoration;

import java.util.List;

public class ColorView extends FrameLayout {

    private RecyclerView recyclerView;
    private SimpleRecyclerAdapter adapter;
    /**
     * Source tag copied into every posted ColorHolder, so subscribers can tell which picker sent
     * the color.
     */
    private int fromId;
    /**
     * Edge length in px given to each swatch button, for both width and height.
     */
    private int itemSize;

    public ColorView(@NonNull Context context) {
        super(context);
        setupRecyclerView(context);
    }

    private void setupRecyclerView(Context context){
        recyclerView = new RecyclerView(context);
        // -1 is MATCH_PARENT, so the list fills the frame in both directions.
        addView(recyclerView, new LayoutParams(-1, -1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Gap between neighbouring swatches, taken from item_color_margin_right.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.getDimensionPixelSize(R.dimen.item_color_margin_right)));
        adapter = new SimpleRecyclerAdapter() {
            @Override
            protected AbstractViewHolder createHolder(ViewGroup parent, int viewType) {
                return createColorViewHolder(parent, viewType);
            }

            protected ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType){
                return new ColorViewHolder(parent, R.layout.item_text_color);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * The tag and size are assigned before the data, so any holder bound after setData already
     * sees the new values.
     */
    public void setColors(List<Integer> colors, int from, int itemSize){
        this.fromId = from;
        this.itemSize = itemSize;
        adapter.setData(colors);
    }

    public class ColorViewHolder extends AbstractViewHolder<Integer> {

        private ImageButton button;
        private Context context;

        public ColorViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            super(parent, layoutRes);
            context = parent.getContext();
            button = (ImageButton) rootView.findViewById(R.id.button);
        }

        @Override
        public void bind(@ColorRes final Integer item) {
            // Stays 0, a transparent color, if the resource id cannot be resolved; the exception
            // is printed and binding goes on.
            int color = 0;
            try {
                color = context.getResources().getColor(item);
                Logger.d("color: " + color);
            } catch (Exception e) {
                e.printStackTrace();
            }
            button.setBackgroundColor(color);
            // Reuses the button's current layout params and sets both sides to itemSize, giving a
            // square swatch.
            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            button.setLayoutParams(layoutParams);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("color item onClick, from " + fromId);
                    // Resolves the resource id again at tap time, so subscribers receive a color
                    // int together with fromId, never the resource id.
                    EventBusManager.getInstance().post(new ColorHolder(fromId, context.getResources().getColor(item)));
                }
            });
        }
    }
}
