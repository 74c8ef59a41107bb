/*
 * Fills MainFragment's seven view fields by looking each id up in the inflated view, and nulls
 * them all again on unbind. Utils.findRequiredViewAsType throws when an id is missing or the view
 * has a different type. The quoted field name in each call only labels that error message. The
 * binding object keeps its target only until unbind, so one binding can be unbound once.
 */
package com.syrator.time.ui.fragment;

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

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null marks the bindings as cleared.
   */
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so a layout change that swaps a widget class
    // fails here rather than later.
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
    MainFragment target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a fragment that may
    // have bound new views.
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
