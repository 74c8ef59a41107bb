/*
 * Extends the parent binding. super binds LaunchSellActivity's fields first, and then this adds
 * the price and count labels. unbind nulls its own two fields before delegating, and a second call
 * throws.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syrator.time.R;

public class LaunchBuyActivity_ViewBinding extends LaunchSellActivity_ViewBinding {
  private LaunchBuyActivity target;

  @UiThread
  public LaunchBuyActivity_ViewBinding(LaunchBuyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    LaunchBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrice = null;
    target.mTvCount = null;

    super.unbind();
  }
}
