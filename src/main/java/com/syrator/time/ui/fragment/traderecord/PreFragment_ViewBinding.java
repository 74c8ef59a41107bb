/*
 * Looks up five views of PreFragment's layout by id and stores them in the fragment's fields, then
 * sets those fields back to null when unbind is called. The constructor must run on the inflated
 * view before the fragment touches any of those fields.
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

public class PreFragment_ViewBinding implements Unbinder {
  private PreFragment target;

  @UiThread
  public PreFragment_ViewBinding(PreFragment target, View source) {
    // Kept so unbind can reach the same fragment later; a null here marks the bindings as already
    // cleared.
    this.target = target;

    // Throws IllegalStateException if the id is missing from the layout or the view is not of the
    // requested class, so a layout change fails at bind time.
    target.mStatusViewLayout = Utils.findRequiredViewAsType(source, R.id.display_status_layout, "field 'mStatusViewLayout'", DisplayStatusViewLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    // The divider needs no cast, so it is bound as a plain View.
    target.mDividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'mDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind call throws.
    this.target = null;

    target.mStatusViewLayout = null;
    target.mRecyclerView = null;
    target.mLayoutLoadmore = null;
    target.mLayoutPtr = null;
    target.mDividerView = null;
  }
}
