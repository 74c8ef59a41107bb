/*
 * Uses ButterKnife to connect OpenBonusActivity's annotated fields and its onClick handler to the
 * views of its layout. The constructor looks up each view by id in source and stores it in the
 * matching activity field. For the open, close, pay and view_detail buttons it also attaches a
 * listener that forwards to target.onClick. Those four clickable views are kept here so unbind()
 * can detach their listeners. unbind() then clears every field, leaving the activity with null
 * views.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.ui.widget.AvatarView;

public class OpenBonusActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings were already released.
   */
  private OpenBonusActivity target;

  private View openBtnView;

  private View closeBtnView;

  private View payBtnView;

  private View viewDetailView;

  @UiThread
  public OpenBonusActivity_ViewBinding(final OpenBonusActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail at bind time when an id is missing from the layout or the
    // view has the wrong type, and the message names the field.
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'mUserLayout'", LinearLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", AvatarView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    // open_btn is both a field and a click target, so it is looked up once, cast for the field,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.open_btn, "field 'mOpenBtn' and method 'onClick'");
    target.mOpenBtn = Utils.castView(view, R.id.open_btn, "field 'mOpenBtn'", ImageView.class);
    openBtnView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRootView = Utils.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    target.mOpenLayout = Utils.findRequiredView(source, R.id.open_layout, "field 'mOpenLayout'");
    target.mErrorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mNoBalanceLayout = Utils.findRequiredView(source, R.id.unenough_balance_layout, "field 'mNoBalanceLayout'");
    target.mAnimLayout = Utils.findRequiredView(source, R.id.open_anim_layout, "field 'mAnimLayout'");
    target.mDistriAvatar = Utils.findRequiredViewAsType(source, R.id.distribute_avatar, "field 'mDistriAvatar'", WebImageView.class);
    target.mDistriDesc = Utils.findRequiredViewAsType(source, R.id.distribute_desc, "field 'mDistriDesc'", TextView.class);
    target.mDistriAmount = Utils.findRequiredViewAsType(source, R.id.distribute_amount, "field 'mDistriAmount'", TextView.class);
    target.mFreeTip = Utils.findRequiredViewAsType(source, R.id.free_tip, "field 'mFreeTip'", TextView.class);
    target.mPaytip = Utils.findRequiredViewAsType(source, R.id.pay_tip, "field 'mPaytip'", TextView.class);
    target.mErrorTip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'mErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_detail, "method 'onClick'");
    viewDetailView = view;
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
    OpenBonusActivity target = this.target;
    // A second unbind() throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLayout = null;
    target.mAvatar = null;
    target.mName = null;
    target.mOpenBtn = null;
    target.mRootView = null;
    target.mOpenLayout = null;
    target.mErrorLayout = null;
    target.mNoBalanceLayout = null;
    target.mAnimLayout = null;
    target.mDistriAvatar = null;
    target.mDistriDesc = null;
    target.mDistriAmount = null;
    target.mFreeTip = null;
    target.mPaytip = null;
    target.mErrorTip = null;

    // Removing the listeners drops the views' references to the anonymous listeners, and through
    // them to the activity.
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    viewDetailView.setOnClickListener(null);
    viewDetailView = null;
  }
}
