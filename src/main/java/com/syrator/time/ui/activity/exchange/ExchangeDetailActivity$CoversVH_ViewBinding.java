/*
 * Binds the cover image of one CoversVH row and later releases it. The constructor looks up
 * cover_iv in the item view as a WebImageView, and unbind clears it.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ExchangeDetailActivity$CoversVH_ViewBinding implements Unbinder {
  private ExchangeDetailActivity.CoversVH holder;

  @UiThread
  public ExchangeDetailActivity$CoversVH_ViewBinding(ExchangeDetailActivity.CoversVH holder,
      View source) {
    this.holder = holder;

    holder.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ExchangeDetailActivity.CoversVH holder = this.holder;
    // A second unbind finds holder already null and throws, so each binding can be cleared only
    // once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.cover = null;
  }
}
