/*
 * Connects the password edit screen's title bar and its three password fields to the activity,
 * reading each view from the inflated layout. unbind later sets those same four fields back to
 * null. The constructor needs the layout in place first, since each lookup fails when its id is
 * missing or the view has another type.
 */
package com.syrator.planet.ui.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class PasswordEditActivity_ViewBinding implements Unbinder {
  private PasswordEditActivity target;

  @UiThread
  public PasswordEditActivity_ViewBinding(PasswordEditActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mOriginalPasswordView = Utils.findRequiredViewAsType(source, R.id.original_password_view, "field 'mOriginalPasswordView'", EditText.class);
    target.mNewPasswordView = Utils.findRequiredViewAsType(source, R.id.new_password_view, "field 'mNewPasswordView'", EditText.class);
    target.mConfirmPasswordView = Utils.findRequiredViewAsType(source, R.id.confirm_password_view, "field 'mConfirmPasswordView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordEditActivity target = this.target;
    // The first unbind sets target to null, so a second call reaches this check and throws; the
    // fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mOriginalPasswordView = null;
    target.mNewPasswordView = null;
    target.mConfirmPasswordView = null;
  }
}
