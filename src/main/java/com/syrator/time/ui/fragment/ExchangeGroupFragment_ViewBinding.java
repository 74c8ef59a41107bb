/*
 * ButterKnife binding for ExchangeGroupFragment: the constructor, reached through
 * ButterKnife.bind, finds the three views by id in the inflated layout and assigns them to the
 * fragment's fields. unbind clears those fields and drops the reference to the fragment.
 */
package com.syrator.time.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class ExchangeGroupFragment_ViewBinding implements Unbinder {
  private ExchangeGroupFragment target;

  @UiThread
  public ExchangeGroupFragment_ViewBinding(ExchangeGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    target.mLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLoadmore'", LoadMoreRecyclerViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeGroupFragment target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutPtr = null;
    target.mLoadmore = null;
  }
}
