/*
 * Connects an ExchangeRecAdapter.ViewHolder to its cover image, title and description views by id
 * in the constructor, and clears those references in unbind.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ExchangeRecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExchangeRecAdapter.ViewHolder target;

  @UiThread
  public ExchangeRecAdapter$ViewHolder_ViewBinding(ExchangeRecAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent from source or the view found has another type.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", WebImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRecAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
