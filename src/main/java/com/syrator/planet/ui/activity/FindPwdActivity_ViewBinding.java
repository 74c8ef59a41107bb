/*
 * Binds a FindPwdActivity to its layout: the constructor fills its container and title-bar fields
 * from the source view, and unbind nulls them and drops the held activity, so a second unbind
 * throws.
 */
package com.syrator.planet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    // A missing view id makes the lookup throw, and the quoted text names the field in that error.
    target.mContainer = Utils.findRequiredView(source, R.id.activity_find_pwd_container, "field 'mContainer'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTitleBar = null;
  }
}
