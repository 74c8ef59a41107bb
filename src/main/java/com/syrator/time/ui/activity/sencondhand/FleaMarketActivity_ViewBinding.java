/*
 * Binds FleaMarketActivity's views. The constructor looks up each required view in the source and
 * assigns it to the activity's fields, and sends clicks on the buy and sell views to
 * target.onClick through debouncing listeners. unbind nulls those fields, detaches both listeners
 * and can run only once.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

import ru.noties.scrollable.ScrollableLayout;

public class FleaMarketActivity_ViewBinding implements Unbinder {
  private FleaMarketActivity target;

  /**
   * Kept separately so unbind can still remove the click listeners after the target's own fields
   * have been nulled.
   */
  private View buyView;
  private View sellView;

  @UiThread
  public FleaMarketActivity_ViewBinding(final FleaMarketActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups fail when the id is absent from the layout or the view is of
    // the wrong type, so the layout must contain every listed id.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewPager.class);
    target.mStarLayout = Utils.findRequiredViewAsType(source, R.id.star_layout, "field 'mStarLayout'", RecyclerView.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", RadioGroup.class);
    target.mHoldView = Utils.findRequiredViewAsType(source, R.id.hold_view, "field 'mHoldView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flea_buy, "field 'mFleaBuy' and method 'onClick'");
    target.mFleaBuy = Utils.castView(view, R.id.flea_buy, "field 'mFleaBuy'", ImageView.class);
    buyView = view;
    // ButterKnife's debouncing listener drops taps that come in quick succession, so a double tap
    // does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flea_sell, "field 'mFleaSell' and method 'onClick'");
    target.mFleaSell = Utils.castView(view, R.id.flea_sell, "field 'mFleaSell'", ImageView.class);
    sellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FleaMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.mTitle = null;
    target.mContainer = null;
    target.mStarLayout = null;
    target.mScrollableLayout = null;
    target.mTabLayout = null;
    target.mHoldView = null;
    target.mFleaBuy = null;
    target.mFleaSell = null;

    buyView.setOnClickListener(null);
    buyView = null;
    sellView.setOnClickListener(null);
    sellView = null;
  }
}
