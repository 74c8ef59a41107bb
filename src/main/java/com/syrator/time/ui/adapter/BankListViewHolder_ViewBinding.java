/*
 * Assigns the bank row holder's icon, name and description fields from views found by id in the
 * given root view, and clears them on unbind. A missing id or a wrong view type makes the lookup
 * throw with the field name. unbind can be called only once; a second call throws because the
 * target is already null.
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

public class BankListViewHolder_ViewBinding implements Unbinder {
  private BankListViewHolder target;

  @UiThread
  public BankListViewHolder_ViewBinding(BankListViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", WebImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvDes = null;
  }
}
