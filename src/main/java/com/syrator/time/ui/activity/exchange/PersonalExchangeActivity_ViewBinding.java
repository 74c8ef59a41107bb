/*
 * Finds each bound view in the source by id, stores it in the activity's field after a type check,
 * and sends clicks on buy_btn and view_offline through debouncing listeners to the activity's
 * onClick. unbind undoes this once: it clears the target, nulls every view field and detaches both
 * listeners, and a second call throws IllegalStateException.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

public class PersonalExchangeActivity_ViewBinding implements Unbinder {
  private PersonalExchangeActivity target;

  /**
   * Kept so unbind can detach the listener after the target reference is cleared.
   */
  private View buyBtnView;

  private View viewOfflineView;

  /**
   * findRequiredView throws if an id is missing from the layout, so every field is non-null once
   * construction finishes; each message string names the field for that error.
   */
  @UiThread
  public PersonalExchangeActivity_ViewBinding(final PersonalExchangeActivity target,
      View source) {
    this.target = target;

    View view;
    // buy_btn is both a field and a click source, so it is looked up untyped first and then cast.
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(view, R.id.buy_btn, "field 'mBuyBtn'", TextView.class);
    buyBtnView = view;
    // Debouncing means a quick double tap reaches the activity's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mCollapsBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsBar'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.user_info_tv, "field 'mUserDesc'", TextView.class);
    target.mGriv = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGriv'", RecyclerView.class);
    target.mOverScrollView = Utils.findRequiredViewAsType(source, R.id.purchased_recyclerview, "field 'mOverScrollView'", OverScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_offline, "field 'mViewOffline' and method 'onClick'");
    target.mViewOffline = Utils.castView(view, R.id.view_offline, "field 'mViewOffline'", TextView.class);
    viewOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are plain View fields, so no cast is needed.
    target.mOnlineTitle = Utils.findRequiredView(source, R.id.online_title_rl, "field 'mOnlineTitle'");
    target.mOfflineLayout = Utils.findRequiredView(source, R.id.purchased_recommend, "field 'mOfflineLayout'");
    target.mOfflineTitleTv = Utils.findRequiredViewAsType(source, R.id.offline_title_tv, "field 'mOfflineTitleTv'", TextView.class);
    target.mMomentRlv = Utils.findRequiredViewAsType(source, R.id.moment, "field 'mMomentRlv'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalExchangeActivity target = this.target;
    // The first call cleared target, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyBtn = null;
    target.mToolBar = null;
    target.mCollapsBar = null;
    target.mAppBarLayout = null;
    target.mCover = null;
    target.mAvatar = null;
    target.mUserDesc = null;
    target.mGriv = null;
    target.mOverScrollView = null;
    target.mViewOffline = null;
    target.mOnlineTitle = null;
    target.mOfflineLayout = null;
    target.mOfflineTitleTv = null;
    target.mMomentRlv = null;
    target.mEmptyView = null;

    // The listeners capture the activity, so they are detached as well as nulled.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    viewOfflineView.setOnClickListener(null);
    viewOfflineView = null;
  }
}
