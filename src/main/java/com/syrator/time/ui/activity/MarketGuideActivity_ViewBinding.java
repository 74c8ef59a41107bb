/*
 * Fills MarketGuideActivity's pager, four dot radio buttons, radio group and close button from the
 * inflated layout by id. Only the close button gets a listener, which forwards debounced clicks to
 * the activity's onClick. unbind clears every field, detaches that listener, and refuses to run
 * twice.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class MarketGuideActivity_ViewBinding implements Unbinder {
  private MarketGuideActivity target;

  /**
   * Kept separately so unbind can still reach the view after target.mCloseBtn is nulled.
   */
  private View closeBtnView;

  @UiThread
  public MarketGuideActivity_ViewBinding(final MarketGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mVp = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mVp'", ViewPager.class);
    target.mDot1 = Utils.findRequiredViewAsType(source, R.id.guide_dot1, "field 'mDot1'", RadioButton.class);
    target.mDot2 = Utils.findRequiredViewAsType(source, R.id.guide_dot2, "field 'mDot2'", RadioButton.class);
    target.mDot3 = Utils.findRequiredViewAsType(source, R.id.guide_dot3, "field 'mDot3'", RadioButton.class);
    target.mDot4 = Utils.findRequiredViewAsType(source, R.id.guide_dot4, "field 'mDot4'", RadioButton.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mGroup'", RadioGroup.class);
    // The close button is typed as a plain View, so no cast is needed before storing it.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = view;
    closeBtnView = view;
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
    MarketGuideActivity target = this.target;
    // A second unbind finds target already null and throws here, before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mDot1 = null;
    target.mDot2 = null;
    target.mDot3 = null;
    target.mDot4 = null;
    target.mGroup = null;
    target.mCloseBtn = null;

    // Detaching the listener releases the anonymous class that captures the activity.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
