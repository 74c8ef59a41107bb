package com.syrator.planet.ui.widget.recyclerview.layoutmanager;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Shrinks carousel items by their distance from the centre: the centre item has full size, the
 * neighbours (one item away or more) {@link #DEFAULT_MIN_SCALE}. Shrunk items are moved toward
 * the centre by the room they give up, so they stay next to it.
 */
public class ZoomTransformer implements CarouselLayoutManager.ItemTransformer {
    public static final float DEFAULT_MIN_SCALE = 0.8f;

    private final float minScale;

    public ZoomTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ZoomTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public FloatQuad transform(@NonNull View child, float distanceFromCenter, int orientation) {
        float distance = Math.min(Math.abs(distanceFromCenter), 1f);
        float scale = 1f - (1f - minScale) * distance;
        float size = orientation == CarouselLayoutManager.HORIZONTAL ? child.getWidth() : child.getHeight();
        // Each shrunk item closes the gaps left by itself and by the shrunk items between it and the
        // centre. Example: a neighbour of width 100 at scale 0.8 gives up 10 px on each side and
        // moves 10 px in; the next one moves 30 px in.
        float away = Math.abs(distanceFromCenter);
        float shift = away <= 1f ? size * (1f - scale) / 2f : size * (1f - minScale) * (away - 0.5f);
        shift *= -Math.signum(distanceFromCenter);
        if (orientation == CarouselLayoutManager.HORIZONTAL) {
            return new FloatQuad(scale, scale, shift, 0f);
        }
        return new FloatQuad(scale, scale, 0f, shift);
    }
}
