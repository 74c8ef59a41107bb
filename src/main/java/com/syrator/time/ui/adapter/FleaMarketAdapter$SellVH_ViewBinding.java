/*
 * Connects the seven view fields of a FleaMarketAdapter.SellVH holder to the views in its item
 * layout, and clears them on unbind. It uses the same set of ids as the buy row, bound in a
 * different order.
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

public class FleaMarketAdapter$SellVH_ViewBinding implements Unbinder {
  private FleaMarketAdapter.SellVH target;

  @UiThread
  public FleaMarketAdapter$SellVH_ViewBinding(FleaMarketAdapter.SellVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, with the quoted text
    // naming the field.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'mUserHead'", WebImageView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FleaMarketAdapter.SellVH target = this.target;
    // The null check makes a repeated unbind throw rather than quietly succeed, since target was
    // set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mTime = null;
    target.mUserName = null;
    target.mUserHead = null;
    target.mAdd = null;
    target.mPrice = null;
    target.mValue = null;
  }
}
