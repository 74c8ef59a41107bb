/*
 * Binds four required views of ReviewResultActivity by id with a type check on each, and
 * construction fails if any view is missing or of another type. unbind nulls those fields and
 * throws on a second call, since the target reference is cleared on the first.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class ReviewResultActivity_ViewBinding implements Unbinder {
  private ReviewResultActivity target;

  @UiThread
  public ReviewResultActivity_ViewBinding(ReviewResultActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'mTvResult'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewResultActivity target = this.target;
    // target is cleared before the fields, so any repeated unbind is caught here without touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvResult = null;
    target.mTvContent = null;
    target.mButton = null;
  }
}
