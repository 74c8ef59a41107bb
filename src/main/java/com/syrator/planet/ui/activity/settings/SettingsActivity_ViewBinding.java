/*
 * Connects SettingsActivity's annotated view fields to the views found under a given root view,
 * and clears them again on unbind. The constructor assigns each field by id with a type check.
 * unbind nulls the same twelve fields and drops its reference to the activity, so each binding can
 * be undone once.
 */
package com.syrator.planet.ui.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and that class; the text argument names the field
    // in the error raised when the view is missing or of another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.notification_switch, "field 'mNotificationSwitch'", Switch.class);
    target.mAboutCell = Utils.findRequiredViewAsType(source, R.id.about_cell, "field 'mAboutCell'", RelativeLayout.class);
    target.mLanguageCell = Utils.findRequiredViewAsType(source, R.id.language_cell, "field 'mLanguageCell'", RelativeLayout.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'mSwitchLayout'", RelativeLayout.class);
    target.mSetpaypwCell = Utils.findRequiredViewAsType(source, R.id.setpaypw_cell, "field 'mSetpaypwCell'", RelativeLayout.class);
    target.mFindpaypwCell = Utils.findRequiredViewAsType(source, R.id.findpaypw_cell, "field 'mFindpaypwCell'", RelativeLayout.class);
    target.mSecureLayout = Utils.findRequiredViewAsType(source, R.id.secure_layout, "field 'mSecureLayout'", LinearLayout.class);
    target.mBindphoneCell = Utils.findRequiredViewAsType(source, R.id.bindphone_cell, "field 'mBindphoneCell'", RelativeLayout.class);
    target.mActivitySettings = Utils.findRequiredViewAsType(source, R.id.activity_settings, "field 'mActivitySettings'", RelativeLayout.class);
    target.mChangepaypwCell = Utils.findRequiredViewAsType(source, R.id.changepaypw_cell, "field 'mChangepaypwCell'", RelativeLayout.class);
    target.mMybankcardCell = Utils.findRequiredViewAsType(source, R.id.mybankcard_cell, "field 'mMybankcardCell'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // The first unbind sets target to null, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even while the activity object is still
    // referenced.
    target.mTitleBar = null;
    target.mNotificationSwitch = null;
    target.mAboutCell = null;
    target.mLanguageCell = null;
    target.mSwitchLayout = null;
    target.mSetpaypwCell = null;
    target.mFindpaypwCell = null;
    target.mSecureLayout = null;
    target.mBindphoneCell = null;
    target.mActivitySettings = null;
    target.mChangepaypwCell = null;
    target.mMybankcardCell = null;
  }
}
