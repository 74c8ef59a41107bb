/*
 * Binds the child views of an NHEditTextCursorInRight widget into its fields and wires their
 * events, then undoes both in unbind. The constructor looks up each required view by id, casts it
 * into the target's field, keeps its own reference to the view, and attaches either a debounced
 * click listener or, for the input field, a text watcher. The warn, clear and scan images and the
 * verify button all route clicks to the single target.onClick, so that method must tell them apart
 * by the view it receives. unbind must follow the constructor and runs once: it clears the
 * target's fields, detaches every listener from the kept views and drops the references.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class NHEditTextCursorInRight_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call detects that the bindings are already
   * gone.
   */
  private NHEditTextCursorInRight target;

  /**
   * These view references are kept apart from the target's fields so unbind can still reach the
   * views to detach listeners after those fields are nulled.
   */
  private View imgWarnView;

  private View etInputView;

  /**
   * Held because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher textWatcher;

  private View imgClearView;

  private View imgScanView;

  private View btnVerifyView;

  @UiThread
  public NHEditTextCursorInRight_ViewBinding(NHEditTextCursorInRight target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // findRequiredView fails with an IllegalStateException when the id is absent from source; the
    // description string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.imgWarn, "field 'mImgWarn' and method 'onClick'");
    target.mImgWarn = Utils.castView(view, R.id.imgWarn, "field 'mImgWarn'", ImageView.class);
    imgWarnView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before handing the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.etInput, "field 'mEtInput' and method 'afterTextInput'");
    target.mEtInput = Utils.castView(view, R.id.etInput, "field 'mEtInput'", EditText.class);
    etInputView = view;
    // Only afterTextChanged forwards to the target, passing the final Editable; the other two
    // callbacks are intentionally empty.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextInput(s);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'mImgClear' and method 'onClick'");
    target.mImgClear = Utils.castView(view, R.id.imgClear, "field 'mImgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgScan, "field 'mImgScan' and method 'onClick'");
    target.mImgScan = Utils.castView(view, R.id.imgScan, "field 'mImgScan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVerify, "field 'mBtnVerify' and method 'onClick'");
    target.mBtnVerify = Utils.castView(view, R.id.btnVerify, "field 'mBtnVerify'", Button.class);
    btnVerifyView = view;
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
    NHEditTextCursorInRight target = this.target;
    // Guards against double unbind; the target is cleared before any other work so the check also
    // covers a retry after a failure part-way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgWarn = null;
    target.mEtInput = null;
    target.mImgClear = null;
    target.mImgScan = null;
    target.mBtnVerify = null;

    // Each listener is detached before the view reference is nulled, since the order is what lets
    // the call reach the view.
    imgWarnView.setOnClickListener(null);
    imgWarnView = null;
    ((TextView) etInputView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    etInputView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
