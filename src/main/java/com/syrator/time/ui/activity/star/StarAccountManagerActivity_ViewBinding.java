/*
 * Attaches the twelve annotated view fields of the account screen to views in its layout and
 * releases them again. Each lookup goes by resource id and casts to the field's declared type;
 * findRequiredViewAsType throws, quoting the field name, when a view is absent or of another type,
 * so the layout must provide all twelve. unbind clears the target reference before the fields,
 * which makes a second call fail with IllegalStateException.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class StarAccountManagerActivity_ViewBinding implements Unbinder {
  private StarAccountManagerActivity target;

  @UiThread
  public StarAccountManagerActivity_ViewBinding(StarAccountManagerActivity target, View source) {
    this.target = target;

    target.mUserProfileImageView = Utils.findRequiredViewAsType(source, R.id.user_profile_image_view, "field 'mUserProfileImageView'", WebImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", WebImageView.class);
    // mAddAvatarButton is bound and cleared like the others, so the layout must contain
    // add_avatar_button for binding to succeed.
    target.mAddAvatarButton = Utils.findRequiredViewAsType(source, R.id.add_avatar_button, "field 'mAddAvatarButton'", ImageButton.class);
    target.mFameIdTextView = Utils.findRequiredViewAsType(source, R.id.fame_id_text_view, "field 'mFameIdTextView'", TextView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mUserNameTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'mDescriptionTextView'", TextView.class);
    target.mDescCell = Utils.findRequiredViewAsType(source, R.id.desc_cell, "field 'mDescCell'", RelativeLayout.class);
    target.mBgCell = Utils.findRequiredViewAsType(source, R.id.bg_cell, "field 'mBgCell'", RelativeLayout.class);
    target.mPhotoCell = Utils.findRequiredViewAsType(source, R.id.photo_cell, "field 'mPhotoCell'", RelativeLayout.class);
    target.mPasswordCell = Utils.findRequiredViewAsType(source, R.id.password_cell, "field 'mPasswordCell'", RelativeLayout.class);
    target.mLogoutCell = Utils.findRequiredViewAsType(source, R.id.logout_cell, "field 'mLogoutCell'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarAccountManagerActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so after unbinding the activity keeps none of the views it was
    // given.
    target.mUserProfileImageView = null;
    target.mAvatarView = null;
    target.mAddAvatarButton = null;
    target.mFameIdTextView = null;
    target.mUserNameTextView = null;
    target.mDescriptionTextView = null;
    target.mDescCell = null;
    target.mBgCell = null;
    target.mPhotoCell = null;
    target.mPasswordCell = null;
    target.mLogoutCell = null;
    target.mTitleBar = null;
  }
}
