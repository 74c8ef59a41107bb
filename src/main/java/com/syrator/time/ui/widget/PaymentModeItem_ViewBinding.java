/*
 * Fills the five view fields of PaymentModeItem from its inflated layout when ButterKnife.bind is
 * called on it. Each lookup throws if the id is missing or the view has a different type. No
 * listeners are attached, so unbind only needs to null the target's fields.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class PaymentModeItem_ViewBinding implements Unbinder {
  private PaymentModeItem target;

  @UiThread
  public PaymentModeItem_ViewBinding(PaymentModeItem target, View source) {
    this.target = target;

    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'mImgLogo'", ImageView.class);
    target.mTvPaymentMode = Utils.findRequiredViewAsType(source, R.id.tvPaymentMode, "field 'mTvPaymentMode'", TextView.class);
    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'mImgSelect'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentModeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent, so a second unbind is caught by the check
    // above.
    this.target = null;

    target.mImgLogo = null;
    target.mTvPaymentMode = null;
    target.mImgSelect = null;
    target.mTvDesc = null;
    target.mRlContainer = null;
  }
}
