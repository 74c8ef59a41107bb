/*
 * Binds the nine view fields of LivenessResultActivity to their layout views and sets them back to
 * null on unbind. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind may run once; after that the holder no longer refers to the activity.
 */
package com.syrator.time.sensetime.motion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class LivenessResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks for null to detect a second
   * call.
   */
  private LivenessResultActivity target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or gives one a different
   * view type, fails here rather than later in the activity.
   */
  @UiThread
  public LivenessResultActivity_ViewBinding(LivenessResultActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NHTitleBar.class);
    target.mAvatarLeft = Utils.findRequiredViewAsType(source, R.id.avatar_left, "field 'mAvatarLeft'", WebImageView.class);
    target.mAvatarRight = Utils.findRequiredViewAsType(source, R.id.avatar_right, "field 'mAvatarRight'", WebImageView.class);
    target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.percentTv, "field 'mPercentTv'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.mResultTextTv = Utils.findRequiredViewAsType(source, R.id.resultTextTv, "field 'mResultTextTv'", TextView.class);
    target.mMotionVerifyResultTv = Utils.findRequiredViewAsType(source, R.id.motion_verify_result_tv, "field 'mMotionVerifyResultTv'", TextView.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'mPhotoLayout'", RelativeLayout.class);
    target.mResultPercentLayout = Utils.findRequiredViewAsType(source, R.id.result_percent_layout, "field 'mResultPercentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivenessResultActivity target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the layout's views.
    target.mTitlebar = null;
    target.mAvatarLeft = null;
    target.mAvatarRight = null;
    target.mPercentTv = null;
    target.mButton = null;
    target.mResultTextTv = null;
    target.mMotionVerifyResultTv = null;
    target.mPhotoLayout = null;
    target.mResultPercentLayout = null;
  }
}
