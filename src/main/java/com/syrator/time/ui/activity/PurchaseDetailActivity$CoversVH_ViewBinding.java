/*
 * Binds a CoversVH to its cover image: the constructor finds the WebImageView with id cover_iv in
 * the holder's view and stores it in the holder's cover field, and unbind clears that field again.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class PurchaseDetailActivity$CoversVH_ViewBinding implements Unbinder {
  private PurchaseDetailActivity.CoversVH target;

  @UiThread
  public PurchaseDetailActivity$CoversVH_ViewBinding(PurchaseDetailActivity.CoversVH target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDetailActivity.CoversVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw instead of clearing twice.
    this.target = null;

    target.cover = null;
  }
}
