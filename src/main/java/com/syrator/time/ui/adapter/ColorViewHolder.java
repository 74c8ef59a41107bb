/*
 * Binds a color resource id to a square button: it resolves the color, paints the button, sizes it
 * to size by size, and on click posts a ColorHolder with the row's position and color through the
 * shared event bus.
 */
package com.syrator.time.ui.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.eldabex.base.log.Logger;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.syrator.planet.event.EventBusManager;
import com.syrator.time.event.ColorHolder;

public class ColorViewHolder extends AbstractViewHolder<Integer> {
    protected ColorViewHolder() {
        super(null);
    }

    private ImageButton colorView;
    private int        size;

    @Override
    public void bind(@ColorRes Integer colorRes) {
        // Stays 0 when the resource lookup throws; the exception is printed and binding goes on
        // with a color of 0.
        int color = 0;
        try {
            color = context.getResources().getColor(colorRes);
            Logger.log("color: " + color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        colorView.setBackgroundColor(color);
        // Width and height both take size, so the swatch is square.
        ViewGroup.LayoutParams lp = colorView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        colorView.setLayoutParams(lp);
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("color item onClick, from " + position);
                // The color is resolved again from colorRes when clicked; this lookup is outside
                // the try block above.
                EventBusManager.getInstance()
                                  .post(new ColorHolder(position, context.getResources().getColor(colorRes)));
            }
        });
    }

    private int     position;
    private Context context;
}
