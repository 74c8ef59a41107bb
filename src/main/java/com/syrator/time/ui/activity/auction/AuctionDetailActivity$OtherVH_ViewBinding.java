/*
 * Finds the four views of an other-item row (cover image, name, end time and remaining stock)
 * under the given root view and stores them in an OtherVH's fields, then nulls all four on unbind.
 */
package com.syrator.time.ui.activity.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class AuctionDetailActivity$OtherVH_ViewBinding implements Unbinder {
  private AuctionDetailActivity.OtherVH target;

  @UiThread
  public AuctionDetailActivity$OtherVH_ViewBinding(AuctionDetailActivity.OtherVH target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has a different type, so
    // the row layout must contain all four.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time'", TextView.class);
    target.left_count = Utils.findRequiredViewAsType(source, R.id.left_count_tv, "field 'left_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionDetailActivity.OtherVH target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.name = null;
    target.end_time = null;
    target.left_count = null;
  }
}
