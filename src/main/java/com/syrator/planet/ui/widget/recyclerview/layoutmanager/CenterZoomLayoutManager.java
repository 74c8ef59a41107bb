package com.syrator.planet.ui.widget.recyclerview.layoutmanager;

/**
 * Carousel whose items are zoomed by their distance from the centre ({@link ZoomTransformer}
 * unless another transformer is set).
 */
public class CenterZoomLayoutManager extends CarouselLayoutManager {

    public CenterZoomLayoutManager(int orientation, boolean circleLayout) {
        super(orientation, circleLayout);
        setItemTransformer(new ZoomTransformer());
    }
}
