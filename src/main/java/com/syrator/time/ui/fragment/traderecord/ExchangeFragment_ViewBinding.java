/*
 * Connects ExchangeFragment's status layout, recycler view, load-more container and
 * pull-to-refresh layout to views in the inflated fragment_exchange layout, and releases them
 * again. The constructor runs from ButterKnife.bind in onCreateView.
 */
package com.syrator.time.ui.fragment.traderecord;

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

public class ExchangeFragment_ViewBinding implements Unbinder {
  private ExchangeFragment target;

  @UiThread
  public ExchangeFragment_ViewBinding(ExchangeFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, so all
    // four ids must stay in fragment_exchange.
    target.mStatusViewLayout = Utils.findRequiredViewAsType(source, R.id.display_status_layout, "field 'mStatusViewLayout'", DisplayStatusViewLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeFragment target = this.target;
    // A second unbind throws because the first one clears target. Nulling the fields drops the
    // fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusViewLayout = null;
    target.mRecyclerView = null;
    target.mLayoutLoadmore = null;
    target.mLayoutPtr = null;
  }
}
