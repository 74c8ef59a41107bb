/*
 * Assigns the title bar and root layout of an AssertInfoActivity from the source view, and unbind
 * sets both fields back to null. findRequiredViewAsType throws if a view id is absent or of the
 * wrong class, so a layout mismatch surfaces at bind time.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class AssertInfoActivity_ViewBinding implements Unbinder {
  private AssertInfoActivity target;

  @UiThread
  public AssertInfoActivity_ViewBinding(AssertInfoActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mActivityAssertInfo = Utils.findRequiredViewAsType(source, R.id.activity_assert_info, "field 'mActivityAssertInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssertInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mActivityAssertInfo = null;
  }
}
