/*
 * Looks up the four views of a payment option row by id and stores them in the holder's fields.
 * unbind clears them and the stored target, and a second unbind throws.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class PayClientsViewHolder_ViewBinding implements Unbinder {
  private PayClientsViewHolder target;

  @UiThread
  public PayClientsViewHolder_ViewBinding(PayClientsViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an exception naming the quoted field, so source
    // must be a view inflated from the matching layout.
    target.icon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'icon'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'desc'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayClientsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.desc = null;
    target.status = null;
  }
}
