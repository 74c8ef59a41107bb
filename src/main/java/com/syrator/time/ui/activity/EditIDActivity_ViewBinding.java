/*
 * Binds EditIDActivity's title bar, the ID input, both password inputs and the modify button to
 * views found by id in a source view, and clears the same five fields again on unbind.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class EditIDActivity_ViewBinding implements Unbinder {
  private EditIDActivity target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view has another
   * type, so a layout mismatch fails here instead of as a later null.
   */
  @UiThread
  public EditIDActivity_ViewBinding(EditIDActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitle'", NHTitleBar.class);
    target.mIdEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'mIdEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.pwd_again_et, "field 'mPwdAgainEt'", EditText.class);
    target.mModifyBtn = Utils.findRequiredViewAsType(source, R.id.modify_btn, "field 'mModifyBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditIDActivity target = this.target;
    // unbind works once: target is nulled before the fields are cleared, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIdEt = null;
    target.mPwdEt = null;
    target.mPwdAgainEt = null;
    target.mModifyBtn = null;
  }
}
