/*
 * Adds the renewal screen's time text to the VIP binding; ButterKnife.bind in VipPaymentActivity
 * picks this binding for a RenewalActivity, so tvTime must exist in the renewal layout.
 */
package com.syrator.time.ui.activity.payment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syrator.time.R;

public class RenewalActivity_ViewBinding extends VipPaymentActivity_ViewBinding {
  private RenewalActivity target;

  @UiThread
  public RenewalActivity_ViewBinding(RenewalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RenewalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind releases the VIP and base views.
    target.mTvTime = null;

    super.unbind();
  }
}
