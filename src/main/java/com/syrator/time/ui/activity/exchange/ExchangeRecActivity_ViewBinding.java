/*
 * Binds the recommendation screen's title bar, list, load-more container and pull-to-refresh
 * layout into the activity, with no click handlers. Each lookup throws if the id is missing or the
 * view has another type, and unbind nulls the four fields once, throwing on a second call.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class ExchangeRecActivity_ViewBinding implements Unbinder {
    private ExchangeRecActivity target;

    @UiThread
    public ExchangeRecActivity_ViewBinding(ExchangeRecActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NHTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
        target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeRecActivity target = this.target;
        // A second call fails here because the first call already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mLayoutLoadmore = null;
        target.mLayoutPtr = null;
    }
}
