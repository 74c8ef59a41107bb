/*
 * Binds the VIP screen's product name, both plan rows with their price and amount texts, and the
 * confirm button, and routes confirm and close clicks to onClick, on top of the base binding for
 * the payment mode view. unbind clears these fields and listeners before delegating to the base.
 * RenewalActivity_ViewBinding extends this binding in the same way.
 */
package com.syrator.time.ui.activity.payment;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class VipPaymentActivity_ViewBinding extends BasePaymentActivity_ViewBinding {
  private VipPaymentActivity target;

  private View btnConfirmView;
  private View btnCloseView;

  @UiThread
  public VipPaymentActivity_ViewBinding(final VipPaymentActivity target, View source) {
    // The base binding runs first so mPaymentModeView is set before the subclass views.
    super(target, source);

    this.target = target;

    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'mTvProductName'", TextView.class);
    target.mMonthlyPrice = Utils.findRequiredViewAsType(source, R.id.monthlyPrice, "field 'mMonthlyPrice'", TextView.class);
    target.mMonthlyAmount = Utils.findRequiredViewAsType(source, R.id.monthlyAmount, "field 'mMonthlyAmount'", TextView.class);
    target.mMonthlyPay = Utils.findRequiredViewAsType(source, R.id.monthlyPay, "field 'mMonthlyPay'", ConstraintLayout.class);
    target.mYearlyPrice = Utils.findRequiredViewAsType(source, R.id.yearlyPrice, "field 'mYearlyPrice'", TextView.class);
    target.mYearlyAmount = Utils.findRequiredViewAsType(source, R.id.yearlyAmount, "field 'mYearlyAmount'", TextView.class);
    target.mYearlyPay = Utils.findRequiredViewAsType(source, R.id.yearlyPay, "field 'mYearlyPay'", ConstraintLayout.class);
    View view;
    // btnConfirm is both a field and a click target, so it is found once and then cast to Button;
    // a view that is not a Button fails here.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
    // These view references exist only so unbind can remove the listeners.
    btnConfirmView = view;
    // Both listeners drop rapid repeat taps and then call the same onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProductName = null;
    target.mMonthlyPrice = null;
    target.mMonthlyAmount = null;
    target.mMonthlyPay = null;
    target.mYearlyPrice = null;
    target.mYearlyAmount = null;
    target.mYearlyPay = null;
    target.mBtnConfirm = null;

    // Listeners are detached before the references are dropped, so the views no longer call the
    // released activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    // The base unbind runs last and, like this one, fails if called twice.
    super.unbind();
  }
}
