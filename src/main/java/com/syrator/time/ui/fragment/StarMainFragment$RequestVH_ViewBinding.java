/*
 * Binds the four views of a pending-upload row (RequestVH): avatar, status text, control button
 * and progress bar, each found by id under the row's root view and checked against its expected
 * widget type. unbind nulls these fields so the holder no longer references them, and it fails if
 * called a second time.
 */
package com.syrator.time.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.AvatarView;

public class StarMainFragment$RequestVH_ViewBinding implements Unbinder {
  private StarMainFragment.RequestVH target;

  @UiThread
  public StarMainFragment$RequestVH_ViewBinding(StarMainFragment.RequestVH target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mControlBtn = Utils.findRequiredViewAsType(source, R.id.control_btn, "field 'mControlBtn'", ImageView.class);
    // The progress bar must exist in item_star_upload, since RequestVH.bind sets its progress on
    // every bind without a null check.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarMainFragment.RequestVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mStatusTv = null;
    target.mControlBtn = null;
    target.mProgressBar = null;
  }
}
