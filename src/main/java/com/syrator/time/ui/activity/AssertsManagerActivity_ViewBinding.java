/*
 * Looks up the ten bound views of an AssertsManagerActivity from the source view and assigns them
 * to its fields, and unbind clears all ten after checking that it has not already run. No click
 * listeners are set here; the activity attaches its own after binding.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class AssertsManagerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that unbind will clear; it becomes null after unbind, which is how a repeat
   * call is detected.
   */
  private AssertsManagerActivity target;

  @UiThread
  public AssertsManagerActivity_ViewBinding(AssertsManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, and the message string names the field, so the error points at the mismatched one.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mTextViewTopup = Utils.findRequiredViewAsType(source, R.id.textView_topup, "field 'mTextViewTopup'", TextView.class);
    target.mTextViewWd = Utils.findRequiredViewAsType(source, R.id.textView_wd, "field 'mTextViewWd'", TextView.class);
    target.mActivityAeertsManager = Utils.findRequiredViewAsType(source, R.id.activity_aeerts_manager, "field 'mActivityAeertsManager'", LinearLayout.class);
    target.mTotalBalance = Utils.findRequiredViewAsType(source, R.id.total_balance, "field 'mTotalBalance'", TextView.class);
    target.mFrozeBalance = Utils.findRequiredViewAsType(source, R.id.froze_balance, "field 'mFrozeBalance'", TextView.class);
    target.mAvaBalance = Utils.findRequiredViewAsType(source, R.id.ava_balance, "field 'mAvaBalance'", TextView.class);
    target.mVipTv = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'mVipTv'", TextView.class);
    target.mInviteBalance = Utils.findRequiredViewAsType(source, R.id.invite_balance, "field 'mInviteBalance'", TextView.class);
    target.mInviteBalanceLayout = Utils.findRequiredViewAsType(source, R.id.invite_balance_layout, "field 'mInviteBalanceLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssertsManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared so the check above rejects any later call.
    this.target = null;

    target.mTitleBar = null;
    target.mTextViewTopup = null;
    target.mTextViewWd = null;
    target.mActivityAeertsManager = null;
    target.mTotalBalance = null;
    target.mFrozeBalance = null;
    target.mAvaBalance = null;
    target.mVipTv = null;
    target.mInviteBalance = null;
    target.mInviteBalanceLayout = null;
  }
}
