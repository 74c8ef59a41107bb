/*
 * Binds ModifyPayPwdActivity's next button, title bar, tip and error texts, six password boxes,
 * hidden input field and the row around the boxes. The next button, the six boxes and the row each
 * get their own debouncing listener, and all of them call the single onClick; the activity tells
 * them apart by view id. The title bar, the two texts and the hidden input get no listener here.
 * The hidden input's watcher is attached by the activity itself. The binding keeps its own
 * reference to each view it gave a listener, because unbind must detach those after the activity's
 * fields are nulled. unbind may run only once and throws on a second call.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

/**
 * Holds the activity from construction until unbind.
 */
public class ModifyPayPwdActivity_ViewBinding implements Unbinder {
  private ModifyPayPwdActivity target;

  /**
   * One field per view that received a click listener; codeLayoutView has no activity field, so
   * this is its only reference.
   */
  private View nextView;

  private View pwdEt1View;

  private View pwdEt2View;

  private View pwdEt3View;

  private View pwdEt4View;

  private View pwdEt5View;

  private View pwdEt6View;

  private View codeLayoutView;

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(final ModifyPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // Bound as both a field and a click target; if the view is missing, findRequiredView throws
    // with this description.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are plain fields; the title bar's back action is set up in the activity's
    // onCreate.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitle'", NHTitleBar.class);
    target.mErrorTip = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'mErrorTip'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    // Each box gets its own listener, so a tap on any one of them reaches onClick with that box's
    // id.
    view = Utils.findRequiredView(source, R.id.pwd_et1, "field 'mCodeEt1' and method 'onClick'");
    target.mCodeEt1 = Utils.castView(view, R.id.pwd_et1, "field 'mCodeEt1'", TextView.class);
    pwdEt1View = view;
    // Debouncing here means a fast double tap on next is passed to onClick once, so step is not
    // advanced twice by one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_et2, "field 'mCodeEt2' and method 'onClick'");
    target.mCodeEt2 = Utils.castView(view, R.id.pwd_et2, "field 'mCodeEt2'", TextView.class);
    pwdEt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_et3, "field 'mCodeEt3' and method 'onClick'");
    target.mCodeEt3 = Utils.castView(view, R.id.pwd_et3, "field 'mCodeEt3'", TextView.class);
    pwdEt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_et4, "field 'mCodeEt4' and method 'onClick'");
    target.mCodeEt4 = Utils.castView(view, R.id.pwd_et4, "field 'mCodeEt4'", TextView.class);
    pwdEt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_et5, "field 'mCodeEt5' and method 'onClick'");
    target.mCodeEt5 = Utils.castView(view, R.id.pwd_et5, "field 'mCodeEt5'", TextView.class);
    pwdEt5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_et6, "field 'mCodeEt6' and method 'onClick'");
    target.mCodeEt6 = Utils.castView(view, R.id.pwd_et6, "field 'mCodeEt6'", TextView.class);
    pwdEt6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener; ModifyPayPwdActivity adds its watcher after binding.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    // Bound only for its click; the activity never stores this row.
    view = Utils.findRequiredView(source, R.id.code_ll, "method 'onClick'");
    codeLayoutView = view;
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
    // target is nulled before any other work, so a repeated unbind throws instead of clearing
    // fields twice.
    ModifyPayPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets its views be released, even though the activity itself
    // outlives the binding.
    target.mNext = null;
    target.mTitle = null;
    target.mErrorTip = null;
    target.mTipTv = null;
    target.mCodeEt1 = null;
    target.mCodeEt2 = null;
    target.mCodeEt3 = null;
    target.mCodeEt4 = null;
    target.mCodeEt5 = null;
    target.mCodeEt6 = null;
    target.mInputEt = null;

    // Each stored view has its listener removed before the reference is dropped. This detaches the
    // anonymous listeners that capture the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    pwdEt1View.setOnClickListener(null);
    pwdEt1View = null;
    pwdEt2View.setOnClickListener(null);
    pwdEt2View = null;
    pwdEt3View.setOnClickListener(null);
    pwdEt3View = null;
    pwdEt4View.setOnClickListener(null);
    pwdEt4View = null;
    pwdEt5View.setOnClickListener(null);
    pwdEt5View = null;
    pwdEt6View.setOnClickListener(null);
    pwdEt6View = null;
    codeLayoutView.setOnClickListener(null);
    codeLayoutView = null;
  }
}
