package com.eldabex.base.ui.widget.ptr.lib;

import android.view.View;

/**
 * What a {@link PtrFrameLayout} asks of the screen: whether the content may be pulled down now,
 * and the start of a refresh.
 */
public interface PtrHandler {

    /**
     * Whether a pull may start now, e.g. only while the content is scrolled to its top.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * A refresh began; the screen reloads and then calls {@link PtrFrameLayout#refreshComplete()}.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
