/*
 * Connects a TradeInfoItem to its avatar image and content text. The constructor looks both up by
 * id in source and assigns them; unbind clears them and throws if called a second time.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class TradeInfoItem_ViewBinding implements Unbinder {
  private TradeInfoItem target;

  @UiThread
  public TradeInfoItem_ViewBinding(TradeInfoItem target, View source) {
    this.target = target;

    // Throws if either id is missing from the inflated item layout or has a different view type.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", WebImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeInfoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvContent = null;
  }
}
