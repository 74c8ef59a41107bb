/*
 * Connects WithdrawActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each required view by id in source and assigns it to the matching field. It
 * also attaches listeners that forward text changes to afterTextInput, and clicks on the pay
 * button and the net-amount label to onClick. unbind reverses all of this, clearing fields and
 * listeners, and works once per binding.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private WithdrawActivity target;

  /**
   * These views are kept so that unbind can detach exactly the listeners attached here.
   */
  private View amountView;
  private TextWatcher amountWatcher;
  private View payView;
  private View actualView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mTextViewAmount = Utils.findRequiredViewAsType(source, R.id.textView_amount, "field 'mTextViewAmount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.editText_amount, "field 'mEditTextAmount' and method 'afterTextInput'");
    target.mEditTextAmount = Utils.castView(view, R.id.editText_amount, "field 'mEditTextAmount'", EditText.class);
    amountView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are required by
    // TextWatcher and do nothing.
    amountWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextInput(p0);
      }
    };
    ((TextView) view).addTextChangedListener(amountWatcher);
    view = Utils.findRequiredView(source, R.id.button_pay, "field 'mButtonPay' and method 'onClick'");
    target.mButtonPay = Utils.castView(view, R.id.button_pay, "field 'mButtonPay'", Button.class);
    payView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, which
    // limits duplicate pay requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewBankName = Utils.findRequiredViewAsType(source, R.id.textview_bankname, "field 'mTextViewBankName'", TextView.class);
    target.mTextViewDeduction = Utils.findRequiredViewAsType(source, R.id.textView_deduction, "field 'mTextViewDeduction'", TextView.class);
    target.mTextViewTaxFee = Utils.findRequiredViewAsType(source, R.id.textView_tax_fee, "field 'mTextViewTaxFee'", TextView.class);
    target.mTextViewNotice = Utils.findRequiredViewAsType(source, R.id.textView_notice, "field 'mTextViewNotice'", TextView.class);
    target.mTextViewWithdrawMax = Utils.findRequiredViewAsType(source, R.id.tvWithdrawMax, "field 'mTextViewWithdrawMax'", TextView.class);
    target.mViewWithdrawFee = Utils.findRequiredView(source, R.id.layout_withdraw_fee, "field 'mViewWithdrawFee'");
    // Both the pay button and this label go to the same onClick, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.tvActualAccount, "field 'mTextViewActual' and method 'onClick'");
    target.mTextViewActual = Utils.castView(view, R.id.tvActualAccount, "field 'mTextViewActual'", TextView.class);
    actualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewResult = Utils.findRequiredViewAsType(source, R.id.textView_result, "field 'mTextViewResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind fails with an exception instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTextViewAmount = null;
    target.mEditTextAmount = null;
    target.mButtonPay = null;
    target.mTextViewBankName = null;
    target.mTextViewDeduction = null;
    target.mTextViewTaxFee = null;
    target.mTextViewNotice = null;
    target.mTextViewWithdrawMax = null;
    target.mViewWithdrawFee = null;
    target.mTextViewActual = null;
    target.mTextViewResult = null;

    ((TextView) amountView).removeTextChangedListener(amountWatcher);
    amountWatcher = null;
    amountView = null;
    payView.setOnClickListener(null);
    payView = null;
    actualView.setOnClickListener(null);
    actualView = null;
  }
}
