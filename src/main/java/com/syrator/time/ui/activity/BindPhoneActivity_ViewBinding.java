/*
 * Binds the form layout, phone field and next button of a BindPhoneActivity, and sends clicks on
 * the next and close views to its onClick(View), which switches on the view id. unbind clears the
 * three fields and removes both click listeners.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Both listener views are kept so unbind can remove the listeners set on them.
   */
  private View viewNextBtn;

  private View viewCloseIv;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.bind_phone_root, "field 'mPhoneLayout'", LinearLayout.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    // The next button is both a field and a click target, so it is found once as a plain View,
    // cast to TextView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", TextView.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // close_iv has no field in the activity; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    viewCloseIv = view;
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneLayout = null;
    target.mPhoneEt = null;
    target.mNextBtn = null;

    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
  }
}
