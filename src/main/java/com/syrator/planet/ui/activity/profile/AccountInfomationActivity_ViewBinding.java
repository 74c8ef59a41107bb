/*
 * Connects AccountInfomationActivity's view fields to the views of its inflated layout, and clears
 * them again. The constructor looks up each id under source and assigns the view to the matching
 * field. unbind nulls those same fields so the activity no longer holds them, and it can run only
 * once per binding.
 */
package com.syrator.planet.ui.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class AccountInfomationActivity_ViewBinding implements Unbinder {
  private AccountInfomationActivity target;

  @UiThread
  public AccountInfomationActivity_ViewBinding(AccountInfomationActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.user_profile_image_view, "field 'mProfileImageView'", WebImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", WebImageView.class);
    target.mAddAvatarButton = Utils.findRequiredViewAsType(source, R.id.add_avatar_button, "field 'mAddAvatarButton'", ImageButton.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mUserNameView'", TextView.class);
    target.mFameIDView = Utils.findRequiredViewAsType(source, R.id.fame_id_text_view, "field 'mFameIDView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'mDescriptionView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNameCell = Utils.findRequiredViewAsType(source, R.id.name_cell, "field 'mNameCell'", RelativeLayout.class);
    target.mIntroduceCell = Utils.findRequiredViewAsType(source, R.id.introduce_cell, "field 'mIntroduceCell'", RelativeLayout.class);
    target.mPasswordCell = Utils.findRequiredViewAsType(source, R.id.password_cell, "field 'mPasswordCell'", RelativeLayout.class);
    target.mLogoutCell = Utils.findRequiredViewAsType(source, R.id.logout_cell, "field 'mLogoutCell'", RelativeLayout.class);
    target.mAddressCell = Utils.findRequiredViewAsType(source, R.id.address_cell, "field 'mAddressCell'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfomationActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a newly bound field needs a line in
    // both places.
    target.mTitleBar = null;
    target.mProfileImageView = null;
    target.mAvatarView = null;
    target.mAddAvatarButton = null;
    target.mUserNameView = null;
    target.mFameIDView = null;
    target.mDescriptionView = null;
    target.mRecyclerView = null;
    target.mNameCell = null;
    target.mIntroduceCell = null;
    target.mPasswordCell = null;
    target.mLogoutCell = null;
    target.mAddressCell = null;
  }
}
