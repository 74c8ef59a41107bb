/*
 * Binds the three views of MarketRevokeFragment's own layout onto that fragment, on top of what
 * BaseMarketFragment_ViewBinding binds. The base binding runs first in the constructor and last in
 * unbind.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class MarketRevokeFragment_ViewBinding extends BaseMarketFragment_ViewBinding {
  private MarketRevokeFragment fragment;

  @UiThread
  public MarketRevokeFragment_ViewBinding(MarketRevokeFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    // Each lookup throws if source has no view with this id or its type differs. The quoted name
    // labels only that error.
    fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ConstraintLayout.class);
    fragment.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    fragment.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    MarketRevokeFragment fragment = this.fragment;
    // A second unbind throws instead of silently doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mTabLayout = null;
    fragment.mLayoutLoadmore = null;
    fragment.mLayoutPtr = null;

    // The base binding clears its own fields only after these three are nulled.
    super.unbind();
  }
}
