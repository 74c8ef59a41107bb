/*
 * Binds AuctionActivity's back button, its four tab labels, their underline views and the
 * ViewPager from the given root view. Clicks on the back button and each label go to the
 * activity's onClick through ButterKnife's debouncing listeners, which drop repeat clicks that
 * arrive before the previous one has been handled. Each lookup throws if its id is missing or its
 * view has the wrong type, so the layout must already be set. unbind nulls the fields, detaches
 * every listener and can run only once.
 */
package com.syrator.time.ui.activity.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class AuctionActivity_ViewBinding implements Unbinder {
  private AuctionActivity target;

  /**
   * These views are kept here so that unbind can detach their listeners after it has already
   * nulled the activity's fields.
   */
  private View backView;

  private View preTabView;

  private View auctionTabView;

  private View pastTabView;

  private View partTabView;

  @UiThread
  public AuctionActivity_ViewBinding(final AuctionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent; the description string
    // names the field and the method in that message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView, which catches layout and field type
    // mismatches when binding happens.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_tab, "field 'mPreTab' and method 'onClick'");
    target.mPreTab = Utils.castView(view, R.id.pre_tab, "field 'mPreTab'", TextView.class);
    preTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Underline views are plain Views with no listener, so they need neither a cast nor a saved
    // reference.
    target.mPreTabBg = Utils.findRequiredView(source, R.id.pre_tab_bg, "field 'mPreTabBg'");
    view = Utils.findRequiredView(source, R.id.auction_tab, "field 'mAuctionTab' and method 'onClick'");
    target.mAuctionTab = Utils.castView(view, R.id.auction_tab, "field 'mAuctionTab'", TextView.class);
    auctionTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAuctionTabBg = Utils.findRequiredView(source, R.id.auction_tab_bg, "field 'mAuctionTabBg'");
    view = Utils.findRequiredView(source, R.id.past_tab, "field 'mPastTab' and method 'onClick'");
    target.mPastTab = Utils.castView(view, R.id.past_tab, "field 'mPastTab'", TextView.class);
    pastTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPastTabBg = Utils.findRequiredView(source, R.id.past_tab_bg, "field 'mPastTabBg'");
    view = Utils.findRequiredView(source, R.id.part_tab, "field 'mPartTab' and method 'onClick'");
    target.mPartTab = Utils.castView(view, R.id.part_tab, "field 'mPartTab'", TextView.class);
    partTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPartTabBg = Utils.findRequiredView(source, R.id.part_tab_bg, "field 'mPartTabBg'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mPreTab = null;
    target.mPreTabBg = null;
    target.mAuctionTab = null;
    target.mAuctionTabBg = null;
    target.mPastTab = null;
    target.mPastTabBg = null;
    target.mPartTab = null;
    target.mPartTabBg = null;
    target.mViewPager = null;

    // Listeners are removed through the saved references because the activity's fields were nulled
    // just above.
    backView.setOnClickListener(null);
    backView = null;
    preTabView.setOnClickListener(null);
    preTabView = null;
    auctionTabView.setOnClickListener(null);
    auctionTabView = null;
    pastTabView.setOnClickListener(null);
    pastTabView = null;
    partTabView.setOnClickListener(null);
    partTabView = null;
  }
}
