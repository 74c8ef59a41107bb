/*
 * Connects a CoversVH to its cover_iv image view in the row's view, and unbind drops that link
 * again.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ProductDetailActivity$CoversVH_ViewBinding implements Unbinder {
  private ProductDetailActivity.CoversVH target;

  @UiThread
  public ProductDetailActivity$CoversVH_ViewBinding(ProductDetailActivity.CoversVH target, View source) {
    this.target = target;

    // Lookup fails with an exception if cover_iv is absent from source or is not a WebImageView.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity.CoversVH target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
  }
}
