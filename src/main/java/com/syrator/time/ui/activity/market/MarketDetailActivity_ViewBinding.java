/*
 * Fills MarketDetailActivity's five annotated view fields from its layout and clears them on
 * unbind. Each lookup fails with the quoted field name if the id is missing or the view has
 * another type. The target is nulled on unbind, so unbind can run only once.
 */
package com.syrator.time.ui.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.PagerIndicator.LinePageIndicator;
import com.syrator.time.R;

public class MarketDetailActivity_ViewBinding implements Unbinder {
  private MarketDetailActivity target;

  @UiThread
  public MarketDetailActivity_ViewBinding(MarketDetailActivity target, View source) {
    this.target = target;

    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTitle2'", TextView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
    target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'mGuideLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'mPageIndicator'", LinePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDetailActivity target = this.target;
    // On a second call target is already null, so this throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; no listeners were set here, so nothing else needs detaching.
    target.mTitle2 = null;
    target.mTitle1 = null;
    target.mGuideLayout = null;
    target.mViewPager = null;
    target.mPageIndicator = null;
  }
}
