/*
 * Binds GuideActivity's pager, indicator dot and dot container from a source view and nulls those
 * three fields on unbind; no listeners are attached.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has another type.
   */
  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mVp'", ViewPager.class);
    target.mGuideDotIv = Utils.findRequiredViewAsType(source, R.id.guide_dot1, "field 'mGuideDotIv'", ImageView.class);
    target.mDotContainer = Utils.findRequiredViewAsType(source, R.id.dot_container, "field 'mDotContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // unbind is single-use; after target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mGuideDotIv = null;
    target.mDotContainer = null;
  }
}
