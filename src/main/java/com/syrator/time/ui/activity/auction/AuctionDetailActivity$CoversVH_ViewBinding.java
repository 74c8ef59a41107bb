/*
 * Finds the cover image view inside a cover-strip row, stores it in the holder's cover field, and
 * clears it again on unbind.
 */
package com.syrator.time.ui.activity.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class AuctionDetailActivity$CoversVH_ViewBinding implements Unbinder {
  private AuctionDetailActivity.CoversVH target;

  @UiThread
  public AuctionDetailActivity$CoversVH_ViewBinding(AuctionDetailActivity.CoversVH target,
      View source) {
    this.target = target;

    // Throws if the row has no cover_iv view or that view is not a WebImageView.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionDetailActivity.CoversVH target = this.target;
    // A second unbind throws, since the first one nulls the held target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
  }
}
