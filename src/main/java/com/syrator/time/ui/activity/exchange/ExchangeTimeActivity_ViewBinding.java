/*
 * Wires the views of ExchangeTimeActivity's layout into its fields and connects the buy button's
 * clicks to the activity, then undoes all of it on unbind. The constructor looks up each view by
 * id under source, failing if one is missing or of the wrong type, and assigns it directly into
 * the activity's fields. unbind may run at most once: it drops the target first, so a second call
 * throws, then nulls each field and detaches the click listener.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class ExchangeTimeActivity_ViewBinding implements Unbinder {
  private ExchangeTimeActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the buy button, and cleared there as
   * well.
   */
  private View buyButtonView;

  @UiThread
  public ExchangeTimeActivity_ViewBinding(ExchangeTimeActivity target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mNameTv'", TextView.class);
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.user_info_tv, "field 'mIntroTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    target.mCollapsBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsBar'", CollapsingToolbarLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mHaveTv = Utils.findRequiredViewAsType(source, R.id.product_amount_tv, "field 'mHaveTv'", TextView.class);
    // The buy button is looked up once as a plain View so that the same instance is both cast into
    // mBuyBtn and given the click listener.
    View view = Utils.findRequiredView(source, R.id.buy_time_btn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(view, R.id.buy_time_btn, "field 'mBuyBtn'", TextView.class);
    buyButtonView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely and
    // forwards the rest to target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppbarlayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarlayout'", AppBarLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mSnackBar = Utils.findRequiredView(source, R.id.snackbar, "field 'mSnackBar'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mNameTv = null;
    target.mIntroTv = null;
    target.mRecyclerView = null;
    target.mLayoutPtr = null;
    target.mCollapsBar = null;
    target.mToolBar = null;
    target.mHaveTv = null;
    target.mBuyBtn = null;
    target.mAppbarlayout = null;
    target.mCover = null;
    target.mSnackBar = null;
    target.mEmptyView = null;

    // The listener still holds the activity, so detaching it stops a late click from calling
    // onClick on an activity whose fields are now null.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
  }
}
