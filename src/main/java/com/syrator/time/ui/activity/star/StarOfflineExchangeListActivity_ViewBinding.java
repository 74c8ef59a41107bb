/*
 * Links StarOfflineExchangeListActivity to the four views it uses from its layout: the title bar,
 * the list, the load-more container and the pull-to-refresh layout. The constructor looks each one
 * up by id in the given root view and assigns it to the activity field of the same name, and
 * unbind nulls the same fields.
 */
package com.syrator.time.ui.activity.star;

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

public class StarOfflineExchangeListActivity_ViewBinding implements Unbinder {
  private StarOfflineExchangeListActivity target;

  @UiThread
  public StarOfflineExchangeListActivity_ViewBinding(StarOfflineExchangeListActivity target,
      View source) {
    this.target = target;

    // Every lookup here is required: a missing id, or a view of another class, fails right away
    // with an exception naming the field in this string, instead of leaving the field null.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarOfflineExchangeListActivity target = this.target;
    // Only the first unbind succeeds; the target is set to null before the fields are cleared, so
    // later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to these views once it is
    // unbound.
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mLayoutLoadmore = null;
    target.mLayoutPtr = null;
  }
}
