/*
 * Connects PayPwdDialog's annotated fields and its onClick handler to views in the inflated dialog
 * layout. ButterKnife.bind finds this class by the target's class name plus "_ViewBinding" and
 * calls this two-argument constructor. Each clickable view is looked up, cast to the field's type,
 * kept in a private field and given a listener that forwards to target.onClick, where the view id
 * picks the action. unbind reverses this: it clears the dialog's fields, detaches every listener,
 * drops the private references and rejects a second call.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class PayPwdDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PayPwdDialog target;

  /**
   * Each clickable view is kept only so unbind can remove its click listener after the target's
   * fields are cleared.
   */
  private View viewCodeEt1;

  private View viewCodeEt2;

  private View viewCodeEt3;

  private View viewCodeEt4;

  private View viewCodeEt5;

  private View viewCodeEt6;

  private View viewForgetPwd;

  private View viewClose;

  private View viewCodeLl;

  @UiThread
  public PayPwdDialog_ViewBinding(PayPwdDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and this description names
    // the field and method in the message. castView throws in the same way if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.code_et1, "field 'mCodeEt1' and method 'onClick'");
    target.mCodeEt1 = Utils.castView(view, R.id.code_et1, "field 'mCodeEt1'", TextView.class);
    viewCodeEt1 = view;
    // DebouncingOnClickListener drops quick repeated taps before they reach doClick, so a burst of
    // taps triggers only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et2, "field 'mCodeEt2' and method 'onClick'");
    target.mCodeEt2 = Utils.castView(view, R.id.code_et2, "field 'mCodeEt2'", TextView.class);
    viewCodeEt2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et3, "field 'mCodeEt3' and method 'onClick'");
    target.mCodeEt3 = Utils.castView(view, R.id.code_et3, "field 'mCodeEt3'", TextView.class);
    viewCodeEt3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et4, "field 'mCodeEt4' and method 'onClick'");
    target.mCodeEt4 = Utils.castView(view, R.id.code_et4, "field 'mCodeEt4'", TextView.class);
    viewCodeEt4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et5, "field 'mCodeEt5' and method 'onClick'");
    target.mCodeEt5 = Utils.castView(view, R.id.code_et5, "field 'mCodeEt5'", TextView.class);
    viewCodeEt5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et6, "field 'mCodeEt6' and method 'onClick'");
    target.mCodeEt6 = Utils.castView(view, R.id.code_et6, "field 'mCodeEt6'", TextView.class);
    viewCodeEt6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(view, R.id.close_iv, "field 'mClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views take no clicks, so each is found and typed in one step and needs no
    // private reference.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_btn, "field 'mForgetBtn' and method 'onClick'");
    target.mForgetBtn = Utils.castView(view, R.id.forget_pwd_btn, "field 'mForgetBtn'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // code_ll has a click handler but no field in the dialog, so its only reference is the one
    // kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.code_ll, "method 'onClick'");
    viewCodeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPwdDialog target = this.target;
    // A second call fails fast here instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog must not use its views, since methods such as setTitleText would
    // dereference null.
    target.mCodeEt1 = null;
    target.mCodeEt2 = null;
    target.mCodeEt3 = null;
    target.mCodeEt4 = null;
    target.mCodeEt5 = null;
    target.mCodeEt6 = null;
    target.mClose = null;
    target.mTitleTv = null;
    target.mDescTv = null;
    target.mInputEt = null;
    target.mForgetBtn = null;

    // Setting the listener to null removes each view's reference back to this binding and, through
    // it, to the dialog.
    viewCodeEt1.setOnClickListener(null);
    viewCodeEt1 = null;
    viewCodeEt2.setOnClickListener(null);
    viewCodeEt2 = null;
    viewCodeEt3.setOnClickListener(null);
    viewCodeEt3 = null;
    viewCodeEt4.setOnClickListener(null);
    viewCodeEt4 = null;
    viewCodeEt5.setOnClickListener(null);
    viewCodeEt5 = null;
    viewCodeEt6.setOnClickListener(null);
    viewCodeEt6 = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewCodeLl.setOnClickListener(null);
    viewCodeLl = null;
  }
}
