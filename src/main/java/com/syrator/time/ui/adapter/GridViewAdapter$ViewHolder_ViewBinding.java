/*
 * Connects the single view field of GridViewAdapter.ViewHolder to the ExchangeOnlineItemView in
 * its layout, and clears it on unbind.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.ExchangeOnlineItemView;

public class GridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridViewAdapter.ViewHolder target;

  @UiThread
  public GridViewAdapter$ViewHolder_ViewBinding(GridViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the contentview id is missing from source or the view found is not an
    // ExchangeOnlineItemView.
    target.view = Utils.findRequiredViewAsType(source, R.id.contentview, "field 'view'", ExchangeOnlineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridViewAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
  }
}
