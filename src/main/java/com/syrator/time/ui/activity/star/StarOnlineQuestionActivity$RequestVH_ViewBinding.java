/*
 * Wires the four views of a pending-upload row into a StarOnlineQuestionActivity.RequestVH and
 * clears them on unbind. The constructor looks each view up by id in the row view, and unbind
 * nulls the same fields; unbind may run only once.
 */
package com.syrator.time.ui.activity.star;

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

public class StarOnlineQuestionActivity$RequestVH_ViewBinding implements Unbinder {
  private StarOnlineQuestionActivity.RequestVH target;

  @UiThread
  public StarOnlineQuestionActivity$RequestVH_ViewBinding(StarOnlineQuestionActivity.RequestVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the row or the view has another class, so the holder fails as soon as it is built.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mControlBtn = Utils.findRequiredViewAsType(source, R.id.control_btn, "field 'mControlBtn'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarOnlineQuestionActivity.RequestVH target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mStatusTv = null;
    target.mControlBtn = null;
    target.mProgressBar = null;
  }
}
