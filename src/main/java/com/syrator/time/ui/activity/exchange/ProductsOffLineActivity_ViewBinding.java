/*
 * Fills ProductsOffLineActivity's four view fields from its layout and clears them again. The
 * constructor looks each view up by id with findRequiredViewAsType, which fails with the quoted
 * field name if a view is missing or has another type. unbind nulls the fields and can run only
 * once.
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

public class ProductsOffLineActivity_ViewBinding implements Unbinder {
  private ProductsOffLineActivity target;

  @UiThread
  public ProductsOffLineActivity_ViewBinding(ProductsOffLineActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mContainer'", LoadMoreRecyclerViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsOffLineActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mLayoutPtr = null;
    target.mContainer = null;
  }
}
