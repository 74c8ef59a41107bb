/*
 * Connects WithdrawResultActivity's fields to its layout. The constructor looks up each required
 * view by id in source, assigns the matching field, and routes clicks on btnDone to the activity's
 * no-argument onClick. unbind clears those fields and the listener, and throws if the binding was
 * already released.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class WithdrawResultActivity_ViewBinding implements Unbinder {
  private WithdrawResultActivity target;

  /**
   * Kept only so unbind can remove the done button's listener; the activity has no field for this
   * button.
   */
  private View doneView;

  @UiThread
  public WithdrawResultActivity_ViewBinding(final WithdrawResultActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NHTitleBar.class);
    target.mArriveView = Utils.findRequiredView(source, R.id.arriveView, "field 'mArriveView'");
    target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tvArriveTime, "field 'mTvArriveTime'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'mTvAccount'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
    target.mTvTaxFee = Utils.findRequiredViewAsType(source, R.id.tvTaxFee, "field 'mTvTaxFee'", TextView.class);
    target.mTextViewActual = Utils.findRequiredViewAsType(source, R.id.tvActualAccount, "field 'mTextViewActual'", TextView.class);
    target.mTextViewResult = Utils.findRequiredViewAsType(source, R.id.textView_result, "field 'mTextViewResult'", TextView.class);
    View view;
    // The description names the bound method, so a missing view produces an error pointing at
    // onClick.
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onClick'");
    doneView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap calls finish only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mArriveView = null;
    target.mTvArriveTime = null;
    target.mTvAccount = null;
    target.mTvCount = null;
    target.mTvFee = null;
    target.mTvTaxFee = null;
    target.mTextViewActual = null;
    target.mTextViewResult = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
