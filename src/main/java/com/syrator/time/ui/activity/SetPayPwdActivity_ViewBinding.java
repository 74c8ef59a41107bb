/*
 * Binds SetPayPwdActivity's fields to views in the source view. It routes clicks on the six digit
 * cells, their row and the next button to the activity's single onClick, which tells them apart by
 * view id. Each clickable view is kept in its own field so unbind can detach its listener after
 * the activity's fields are cleared. unbind may run only once; a second call throws.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  private SetPayPwdActivity target;

  /**
   * These references outlive the activity's fields during unbind, which nulls the fields first and
   * then uses these to remove the listeners.
   */
  private View codeEt1View;

  private View codeEt2View;

  private View codeEt3View;

  private View codeEt4View;

  private View codeEt5View;

  private View codeEt6View;

  private View nextBtnView;

  private View codeLlView;

  @UiThread
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target, View source) {
    this.target = target;

    target.mInputNote = Utils.findRequiredViewAsType(source, R.id.input_note, "field 'mInputNote'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.code_et1, "field 'mCodeEt1' and method 'onClick'");
    target.mCodeEt1 = Utils.castView(view, R.id.code_et1, "field 'mCodeEt1'", TextView.class);
    codeEt1View = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a quick double
    // tap on a cell reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et2, "field 'mCodeEt2' and method 'onClick'");
    target.mCodeEt2 = Utils.castView(view, R.id.code_et2, "field 'mCodeEt2'", TextView.class);
    codeEt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et3, "field 'mCodeEt3' and method 'onClick'");
    target.mCodeEt3 = Utils.castView(view, R.id.code_et3, "field 'mCodeEt3'", TextView.class);
    codeEt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et4, "field 'mCodeEt4' and method 'onClick'");
    target.mCodeEt4 = Utils.castView(view, R.id.code_et4, "field 'mCodeEt4'", TextView.class);
    codeEt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et5, "field 'mCodeEt5' and method 'onClick'");
    target.mCodeEt5 = Utils.castView(view, R.id.code_et5, "field 'mCodeEt5'", TextView.class);
    codeEt5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_et6, "field 'mCodeEt6' and method 'onClick'");
    target.mCodeEt6 = Utils.castView(view, R.id.code_et6, "field 'mCodeEt6'", TextView.class);
    codeEt6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    // The next button drives the step logic in onClick and shares the same handler as the cells;
    // debouncing keeps a double tap from skipping the confirmation stage.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInputAnnounce = Utils.findRequiredViewAsType(source, R.id.input_announce, "field 'mInputAnnounce'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    // The row has no field on the activity; it is looked up only to attach the click handler, and
    // its id still reaches onClick.
    view = Utils.findRequiredView(source, R.id.code_ll, "method 'onClick'");
    codeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of calling methods on view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputNote = null;
    target.mCodeEt1 = null;
    target.mCodeEt2 = null;
    target.mCodeEt3 = null;
    target.mCodeEt4 = null;
    target.mCodeEt5 = null;
    target.mCodeEt6 = null;
    target.mTitleBar = null;
    target.mNextBtn = null;
    target.mInputAnnounce = null;
    target.mInputEt = null;

    // Listeners are removed through the kept view references because the activity fields above are
    // already null.
    codeEt1View.setOnClickListener(null);
    codeEt1View = null;
    codeEt2View.setOnClickListener(null);
    codeEt2View = null;
    codeEt3View.setOnClickListener(null);
    codeEt3View = null;
    codeEt4View.setOnClickListener(null);
    codeEt4View = null;
    codeEt5View.setOnClickListener(null);
    codeEt5View = null;
    codeEt6View.setOnClickListener(null);
    codeEt6View = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    codeLlView.setOnClickListener(null);
    codeLlView = null;
  }
}
