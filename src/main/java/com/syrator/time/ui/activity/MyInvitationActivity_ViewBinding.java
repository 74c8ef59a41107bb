/*
 * Connects MyInvitationActivity's fields and click handler to the views in its layout. The
 * constructor looks up each required view by id in source, casts it to the field's type and
 * assigns it to the activity. The share, button and btn_add views also get debounced click
 * listeners that all call target.onClick with the clicked view. unbind reverses this: it clears
 * every field, removes the three listeners and refuses to run a second time.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.ui.widget.CircleShadowImageView;

public class MyInvitationActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and that null value is the sign that bindings have already been
   * cleared.
   */
  private MyInvitationActivity target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View shareView;
  private View buttonView;
  private View addView;

  @UiThread
  public MyInvitationActivity_ViewBinding(MyInvitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mInvitedNum = Utils.findRequiredViewAsType(source, R.id.invited_num, "field 'mInvitedNum'", TextView.class);
    target.mReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mReward'", TextView.class);
    target.mCommission = Utils.findRequiredViewAsType(source, R.id.commission, "field 'mCommission'", TextView.class);
    // Clickable views are found and cast in two steps, so the same View object is used for both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareView = view;
    // ButterKnife's debouncing listener ignores clicks that come before its posted re-enable runs.
    // A fast double tap therefore does not start two screens or two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShareName = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'mShareName'", TextView.class);
    target.mShareCode = Utils.findRequiredViewAsType(source, R.id.share_code, "field 'mShareCode'", TextView.class);
    target.mShareInvitedNum = Utils.findRequiredViewAsType(source, R.id.share_invited_num, "field 'mShareInvitedNum'", TextView.class);
    target.mShareReward = Utils.findRequiredViewAsType(source, R.id.share_reward, "field 'mShareReward'", TextView.class);
    target.mShareHead = Utils.findRequiredViewAsType(source, R.id.share_head, "field 'mShareHead'", CircleShadowImageView.class);
    target.mShareImgLayout = Utils.findRequiredViewAsType(source, R.id.share_img_layout, "field 'mShareImgLayout'", RelativeLayout.class);
    target.mFailLayout = Utils.findRequiredViewAsType(source, R.id.fail_layout, "field 'mFailLayout'", ConstraintLayout.class);
    target.mFailImage = Utils.findRequiredViewAsType(source, R.id.fail_image, "field 'mFailImage'", ImageView.class);
    target.mFailContent = Utils.findRequiredViewAsType(source, R.id.fail_content, "field 'mFailContent'", TextView.class);
    target.mFailResult = Utils.findRequiredViewAsType(source, R.id.fail_result, "field 'mFailResult'", TextView.class);
    // This is the failure panel's button. Its click goes to the failType-based routing in onClick.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'mUserLayout'", LinearLayout.class);
    // This is the add-referee icon. Its click goes to onClick, which opens JoinInviteActivity.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable and then the field is cleared, so a second call to
    // unbind throws instead of clearing things again.
    MyInvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCode = null;
    target.mInvitedNum = null;
    target.mReward = null;
    target.mCommission = null;
    target.share = null;
    target.mShareName = null;
    target.mShareCode = null;
    target.mShareInvitedNum = null;
    target.mShareReward = null;
    target.mShareHead = null;
    target.mShareImgLayout = null;
    target.mFailLayout = null;
    target.mFailImage = null;
    target.mFailContent = null;
    target.mFailResult = null;
    target.mButton = null;
    target.mTips = null;
    target.mName = null;
    target.mAvatar = null;
    target.mUserLayout = null;
    target.mBtnAdd = null;

    // Removing the listeners drops the anonymous objects that refer to target, so the views no
    // longer hold the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
