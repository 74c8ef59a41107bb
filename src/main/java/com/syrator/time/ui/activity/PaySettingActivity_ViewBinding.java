/*
 * Connects PaySettingActivity to its layout. The constructor looks up each required view in source
 * by id and assigns it straight into the activity's fields. It routes clicks on announce_tip and
 * btn_commit through debouncing listeners to the activity's onClick. The two clicked views are
 * kept, so unbind can remove their listeners after it nulls the activity's fields and its own
 * reference. A second unbind throws IllegalStateException.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class PaySettingActivity_ViewBinding implements Unbinder {
  private PaySettingActivity target;

  /**
   * Held only so that unbind can clear their click listeners.
   */
  private View announceTipView;

  private View commitBtnView;

  @UiThread
  public PaySettingActivity_ViewBinding(final PaySettingActivity target, View source) {
    this.target = target;

    View view;
    target.mNormalStub = Utils.findRequiredViewAsType(source, R.id.stub_normal, "field 'mNormalStub'", ViewStub.class);
    target.mVipStub = Utils.findRequiredViewAsType(source, R.id.stub_vip, "field 'mVipStub'", ViewStub.class);
    target.mAnswrStub = Utils.findRequiredViewAsType(source, R.id.stub_answr, "field 'mAnswrStub'", ViewStub.class);
    target.mSurpportValue = Utils.findRequiredViewAsType(source, R.id.surpport_value, "field 'mSurpportValue'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleBar'", NHTitleBar.class);
    target.mCashLayout = Utils.findRequiredViewAsType(source, R.id.enablecash_setting, "field 'mCashLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is found first and cast afterwards; the
    // description names both for the exception thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.announce_tip, "field 'mAnnounceTipTv' and method 'onClick'");
    target.mAnnounceTipTv = Utils.castView(view, R.id.announce_tip, "field 'mAnnounceTipTv'", TextView.class);
    announceTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = Utils.castView(view, R.id.btn_commit, "field 'mCommitBtn'", Button.class);
    commitBtnView = view;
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
    PaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any repeated unbind fail the check above.
    this.target = null;

    target.mNormalStub = null;
    target.mVipStub = null;
    target.mAnswrStub = null;
    target.mSurpportValue = null;
    target.mTitleBar = null;
    target.mCashLayout = null;
    target.mAnnounceTipTv = null;
    target.mCommitBtn = null;

    announceTipView.setOnClickListener(null);
    announceTipView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
