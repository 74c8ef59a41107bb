/*
 * Binds an ExchangeViewHolder to its four views: the constructor looks up the cover image and the
 * name, end time and left count texts by id in the holder's view, and unbind sets all four fields
 * back to null.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class PurchaseDetailActivity$ExchangeViewHolder_ViewBinding implements Unbinder {
  private PurchaseDetailActivity.ExchangeViewHolder target;

  @UiThread
  public PurchaseDetailActivity$ExchangeViewHolder_ViewBinding(
      PurchaseDetailActivity.ExchangeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the inflated item
    // layout must contain all four views.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time'", TextView.class);
    target.left_count = Utils.findRequiredViewAsType(source, R.id.left_count_tv, "field 'left_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDetailActivity.ExchangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind call throw.
    this.target = null;

    target.cover = null;
    target.name = null;
    target.end_time = null;
    target.left_count = null;
  }
}
