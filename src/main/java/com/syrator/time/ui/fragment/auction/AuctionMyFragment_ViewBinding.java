/*
 * Binds the four views that AuctionMyFragment uses into its fields by id: the status layout, the
 * list, the load-more container and the pull-to-refresh frame. Unbind clears them again. A missing
 * or wrongly typed view makes the constructor fail with the quoted field name, and a second unbind
 * throws.
 */
package com.syrator.time.ui.fragment.auction;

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

public class AuctionMyFragment_ViewBinding implements Unbinder {
  private AuctionMyFragment target;

  @UiThread
  public AuctionMyFragment_ViewBinding(AuctionMyFragment target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when its id is absent or the view has
    // the wrong type.
    target.mStatusViewLayout = Utils.findRequiredViewAsType(source, R.id.display_status_layout, "field 'mStatusViewLayout'", DisplayStatusViewLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind call throw.
    this.target = null;

    // Releases the views so they can be collected once the fragment's view is gone.
    target.mStatusViewLayout = null;
    target.mRecyclerView = null;
    target.mLayoutLoadmore = null;
    target.mLayoutPtr = null;
  }
}
