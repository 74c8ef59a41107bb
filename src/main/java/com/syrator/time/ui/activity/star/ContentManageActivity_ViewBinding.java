/*
 * Connects the activity's annotated view fields to views in its layout and later releases them.
 * The constructor looks up each id in source and casts it to the field's type;
 * findRequiredViewAsType throws, quoting the field name, when a view is missing or of another
 * type. unbind drops the target first, so a second call throws, and then clears every bound field.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ScrollControlViewPager;
import com.syrator.time.R;

public class ContentManageActivity_ViewBinding implements Unbinder {
  private ContentManageActivity target;

  @UiThread
  public ContentManageActivity_ViewBinding(ContentManageActivity target, View source) {
    this.target = target;

    // ButterKnife.bind(this) in onCreate reaches this constructor with the activity's decor view
    // as source, so every id must be in that view tree.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NHTitleBar.class);
    target.mRadioLeft = Utils.findRequiredViewAsType(source, R.id.radio_left, "field 'mRadioLeft'", RadioButton.class);
    target.mRadioRight = Utils.findRequiredViewAsType(source, R.id.radio_right, "field 'mRadioRight'", RadioButton.class);
    target.mRadiogroupIcon = Utils.findRequiredViewAsType(source, R.id.radiogroup_icon, "field 'mRadiogroupIcon'", RadioGroup.class);
    target.mRadioLeftLine = Utils.findRequiredViewAsType(source, R.id.radio_left_line, "field 'mRadioLeftLine'", TextView.class);
    target.mRadioRightLine = Utils.findRequiredViewAsType(source, R.id.radio_right_line, "field 'mRadioRightLine'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ScrollControlViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentManageActivity target = this.target;
    // The target reference is the guard: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRadioLeft = null;
    target.mRadioRight = null;
    target.mRadiogroupIcon = null;
    target.mRadioLeftLine = null;
    target.mRadioRightLine = null;
    target.mViewPager = null;
  }
}
