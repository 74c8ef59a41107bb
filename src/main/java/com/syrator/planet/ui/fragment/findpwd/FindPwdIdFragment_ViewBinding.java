/*
 * Wires FindPwdIdFragment's annotated fields to views found in the inflated layout and forwards
 * next-button clicks to the fragment's onClick through a debouncing listener. The constructor
 * looks up each view by id and fails if it is missing or of the wrong type. unbind clears the
 * fields and the listener and may run only once.
 */
package com.syrator.planet.ui.fragment.findpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class FindPwdIdFragment_ViewBinding implements Unbinder {
  private FindPwdIdFragment target;

  /**
   * The button is kept here so unbind can still remove its listener after the target's fields are
   * nulled.
   */
  private View nextBtnView;

  @UiThread
  public FindPwdIdFragment_ViewBinding(final FindPwdIdFragment target, View source) {
    this.target = target;

    View view;
    target.mIdEt = Utils.findRequiredViewAsType(source, R.id.fragment_find_pwd_Id, "field 'mIdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_find_pwd_nextBtn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.fragment_find_pwd_nextBtn, "field 'mNextBtn'", TextView.class);
    nextBtnView = view;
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
    // The field is cleared right after being read, so a second unbind finds null and throws.
    FindPwdIdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdEt = null;
    target.mNextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
