/*
 * Connects BasePaymentActivity's payment mode view to the inflated layout and releases it again;
 * subclass bindings extend it, call its constructor first and call its unbind last.
 */
package com.syrator.time.ui.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.PaymentModeView;

public class BasePaymentActivity_ViewBinding implements Unbinder {
  private BasePaymentActivity target;

  @UiThread
  public BasePaymentActivity_ViewBinding(BasePaymentActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks paymentModeView or if that view is not a PaymentModeView.
    target.mPaymentModeView = Utils.findRequiredViewAsType(source, R.id.paymentModeView, "field 'mPaymentModeView'", PaymentModeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePaymentActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentModeView = null;
  }
}
