/*
 * Looks up the five views of an ExchangeViewHolder row (cover, name, end time, stock count and tip
 * icon) in the row's view and stores them on the holder. unbind clears all five so the holder no
 * longer keeps the views alive.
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

public class ProductDetailActivity$ExchangeViewHolder_ViewBinding implements Unbinder {
  private ProductDetailActivity.ExchangeViewHolder target;

  @UiThread
  public ProductDetailActivity$ExchangeViewHolder_ViewBinding(ProductDetailActivity.ExchangeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if its id is absent from source or has another view
    // type, so the row layout must contain all five ids.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time'", TextView.class);
    target.left_count = Utils.findRequiredViewAsType(source, R.id.left_count_tv, "field 'left_count'", TextView.class);
    target.tipIcon = Utils.findRequiredViewAsType(source, R.id.tip_icon, "field 'tipIcon'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity.ExchangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws even though the fields
    // are already null.
    this.target = null;

    target.cover = null;
    target.name = null;
    target.end_time = null;
    target.left_count = null;
    target.tipIcon = null;
  }
}
