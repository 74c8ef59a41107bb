/*
 * Binds the four views that MarketRecommendFragment uses for its list onto that fragment, on top
 * of what BaseMarketFragment_ViewBinding binds. The base binding runs first in the constructor and
 * last in unbind.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class MarketRecommendFragment_ViewBinding extends BaseMarketFragment_ViewBinding {
  private MarketRecommendFragment fragment;

  @UiThread
  public MarketRecommendFragment_ViewBinding(MarketRecommendFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    // Each lookup throws if the id is missing from source or the view has the wrong type. The
    // quoted name labels only that error.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    fragment.mLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLoadmore'", LoadMoreRecyclerViewContainer.class);
    fragment.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", DisplayStatusViewLayout.class);
  }

  @Override
  public void unbind() {
    MarketRecommendFragment fragment = this.fragment;
    // A second unbind throws instead of clearing anything twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.mLayoutPtr = null;
    fragment.mLoadmore = null;
    fragment.mStatusLayout = null;

    // The base fields are cleared after this subclass has cleared its own.
    super.unbind();
  }
}
