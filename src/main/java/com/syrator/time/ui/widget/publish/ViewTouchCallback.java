package com.syrator.time.ui.widget.publish;

import android.view.View;

/**
 * Told when the user starts, moves and ends a touch on an editable view of the publish screen
 * (a drawing stroke, a scaled sticker or a dragged text), so the host can hide its controls while
 * the touch lasts.
 */
public interface ViewTouchCallback {

    void onViewTouchBegin(View view);

    void onViewTouchMoved(View view);

    void onViewTouchUp(View view);
}
