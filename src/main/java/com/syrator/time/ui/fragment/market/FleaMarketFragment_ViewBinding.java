/*
 * Binds the four views FleaMarketFragment works with by id: the status layout, the list, the
 * load-more container and the pull-to-refresh frame. Unbind sets all four to null. Each lookup is
 * required and typed, so a missing id or a view of another class fails when the binding is built.
 * After unbind the fragment's view fields are null, and canScrollVertically and onFlingOver check
 * for that.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class FleaMarketFragment_ViewBinding implements Unbinder {
  private FleaMarketFragment target;

  @UiThread
  public FleaMarketFragment_ViewBinding(FleaMarketFragment target, View source) {
    this.target = target;

    target.mStatusViewLayout = Utils.findRequiredViewAsType(source, R.id.display_status_layout, "field 'mStatusViewLayout'", DisplayStatusViewLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FleaMarketFragment target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusViewLayout = null;
    target.mRecyclerView = null;
    target.mLayoutLoadmore = null;
    target.mLayoutPtr = null;
  }
}
