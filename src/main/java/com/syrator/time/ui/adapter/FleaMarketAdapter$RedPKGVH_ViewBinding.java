/*
 * Connects the ten view fields of a FleaMarketAdapter.RedPKGVH holder to the views in its layout,
 * and clears them on unbind so the holder stops pointing at those views. Nine of the fields are
 * TextViews or a WebImageView, and one is a plain ImageView for the status tag.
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

public class FleaMarketAdapter$RedPKGVH_ViewBinding implements Unbinder {
  private FleaMarketAdapter.RedPKGVH target;

  @UiThread
  public FleaMarketAdapter$RedPKGVH_ViewBinding(FleaMarketAdapter.RedPKGVH target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another class, and the
    // quoted text names the field in the error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'mUserHead'", WebImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.miao = Utils.findRequiredViewAsType(source, R.id.miao, "field 'miao'", TextView.class);
    target.mRedTag = Utils.findRequiredViewAsType(source, R.id.redTag, "field 'mRedTag'", TextView.class);
    target.mRedNum = Utils.findRequiredViewAsType(source, R.id.redNum, "field 'mRedNum'", TextView.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.id.open, "field 'mOpen'", TextView.class);
    // mTagImg is the only binding here typed as ImageView rather than TextView or WebImageView,
    // matching its declared field type.
    target.mTagImg = Utils.findRequiredViewAsType(source, R.id.tag_img, "field 'mTagImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FleaMarketAdapter.RedPKGVH target = this.target;
    // Calling unbind twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mTime = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mAmount = null;
    target.miao = null;
    target.mRedTag = null;
    target.mRedNum = null;
    target.mOpen = null;
    target.mTagImg = null;
  }
}
