/*
 * Binds ExchangesOffLineActivity's title bar, recycler, refresh layout and load-more container by
 * id, and clears them on unbind. Each lookup fails if the view is missing or of the wrong type.
 * unbind drops its target first, so a second call throws.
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

public class ExchangesOffLineActivity_ViewBinding implements Unbinder {
  /**
   * Private to this class, so a subclass binding keeps its own target and must call unbind here to
   * clear these fields.
   */
  private ExchangesOffLineActivity target;

  @UiThread
  public ExchangesOffLineActivity_ViewBinding(ExchangesOffLineActivity target, View source) {
    this.target = target;

    // ExchangesOffLineActivity's onCreate relies on these four assignments once ButterKnife.bind
    // returns.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mContainer'", LoadMoreRecyclerViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangesOffLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mLayoutPtr = null;
    target.mContainer = null;
  }
}
