/*
 * Binds FindPwdFragment's annotated fields to views found under the given root and wires the
 * annotated handlers. Text changes in the password and code fields call afterPhoneNumInput, and
 * the two buttons call the matching onClick through debouncing listeners. Each view that gets a
 * listener is kept along with its watcher, so unbind can detach them. unbind nulls the fragment's
 * fields and may be called only once.
 */
package com.syrator.planet.ui.fragment.findpwd;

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

import com.syrator.planet.ui.widget.LoginPwdEditText;
import com.syrator.time.R;

public class FindPwdFragment_ViewBinding implements Unbinder {
  private FindPwdFragment target;

  private View pwdView;
  private TextWatcher pwdTextWatcher;
  private View getCodeView;
  private View nextView;
  private View verifyCodeView;
  private TextWatcher verifyCodeTextWatcher;

  @UiThread public FindPwdFragment_ViewBinding(final FindPwdFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view; it goes into the
    // error raised when the id is missing from the root.
    view = Utils.findRequiredView(source, R.id.editText_newPwd, "field 'mPwdEt' and method 'afterPhoneNumInput'");
    target.mPwdEt = Utils.castView(view, R.id.editText_newPwd, "field 'mPwdEt'", LoginPwdEditText.class);
    pwdView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged passes the text, cast to Editable, straight to the handler. The before and
        // after callbacks do nothing.
        target.afterPhoneNumInput((Editable) Utils.castParam(s, "onTextChanged", 0, "afterPhoneNumInput", 0, Editable.class));
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.get_verifycode, "field 'mGetCodeBtn' and method 'onClick'");
    target.mGetCodeBtn = Utils.castView(view, R.id.get_verifycode, "field 'mGetCodeBtn'", TextView.class);
    getCodeView = view;
    // The debouncing listener ignores further clicks that arrive right after one it has handled,
    // so a quick double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.button_next, "field 'mNextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The no-argument onClick overload belongs to the next button and submits the reset.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_verifyCode, "field 'mVerifyCodeEt' and method 'afterPhoneNumInput'");
    target.mVerifyCodeEt = Utils.castView(view, R.id.editText_verifyCode, "field 'mVerifyCodeEt'", EditText.class);
    verifyCodeView = view;
    verifyCodeTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterPhoneNumInput((Editable) Utils.castParam(s, "onTextChanged", 0, "afterPhoneNumInput", 0, Editable.class));
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeTextWatcher);
    // Views without handlers are only looked up and cast; no reference to them is kept here.
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tv_bind_tips, "field 'mTipTv'", TextView.class);
    target.mEmailTip = Utils.findRequiredViewAsType(source, R.id.by_email_tip, "field 'mEmailTip'", TextView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.find_pwd_root, "field 'mRootView'");
  }

  @Override @CallSuper public void unbind() {
    FindPwdFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdEt = null;
    target.mGetCodeBtn = null;
    target.mNextBtn = null;
    target.mVerifyCodeEt = null;
    target.mTipTv = null;
    target.mEmailTip = null;
    target.mRootView = null;

    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    // Listeners are taken off the kept views before the references are dropped, so those views
    // stop calling back into the fragment.
    pwdTextWatcher = null;
    pwdView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeTextWatcher);
    verifyCodeTextWatcher = null;
    verifyCodeView = null;
  }
}
