/*
 * Wires PurchaseDetailActivity's fields and click handling to its layout: the constructor looks up
 * each view by id and assigns it to the matching field. It also attaches listeners that forward
 * taps on the avatar, buy button, video area and more-exchanges button to the activity's onClick.
 * unbind nulls every field and removes those four listeners, after which a second call throws.
 */
package com.syrator.time.ui.activity;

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
import com.syrator.time.R;

public class PurchaseDetailActivity_ViewBinding implements Unbinder {
  private PurchaseDetailActivity target;

  /**
   * The four views with click listeners are kept so unbind can detach the listeners; video_rl and
   * more_exchanges_btn are held only for this.
   */
  private View avatarView;
  private View buyView;
  private View videoRlView;
  private View moreExchangesView;

  @UiThread
  public PurchaseDetailActivity_ViewBinding(PurchaseDetailActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is fetched once and then cast, so the same view serves both as the field and as
    // the listener's view.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // re-enabled clicks, so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mCollapsBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsBar'", CollapsingToolbarLayout.class);
    target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'mIntroduceTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mNameTv'", TextView.class);
    target.mShortDescTv = Utils.findRequiredViewAsType(source, R.id.user_info_tv, "field 'mShortDescTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mCoversRlv = Utils.findRequiredViewAsType(source, R.id.covers_rlv, "field 'mCoversRlv'", RecyclerView.class);
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", WebImageView.class);
    target.mExchangesRlv = Utils.findRequiredViewAsType(source, R.id.exchanges_rlv, "field 'mExchangesRlv'", RecyclerView.class);
    target.mProductAmountTv = Utils.findRequiredViewAsType(source, R.id.product_amount_tv, "field 'mProductAmountTv'", TextView.class);
    target.mExchangesLl = Utils.findRequiredViewAsType(source, R.id.exchanges_ll, "field 'mExchangesLl'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // video_container and snackbar are stored as plain View, with no type cast.
    target.mVideoIntro = Utils.findRequiredView(source, R.id.video_container, "field 'mVideoIntro'");
    view = Utils.findRequiredView(source, R.id.buy_time_btn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(view, R.id.buy_time_btn, "field 'mBuyBtn'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mSnackBar = Utils.findRequiredView(source, R.id.snackbar, "field 'mSnackBar'");
    // video_rl has no field; it only routes taps to onClick.
    view = Utils.findRequiredView(source, R.id.video_rl, "method 'onClick'");
    videoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_exchanges_btn, "method 'onClick'");
    moreExchangesView = view;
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
    PurchaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at once rather than clear the
    // fields again.
    this.target = null;

    target.mAvatar = null;
    target.mToolBar = null;
    target.mCollapsBar = null;
    target.mIntroduceTv = null;
    target.mNameTv = null;
    target.mShortDescTv = null;
    target.mPriceTv = null;
    target.mCover = null;
    target.mCoversRlv = null;
    target.mVideoImg = null;
    target.mExchangesRlv = null;
    target.mProductAmountTv = null;
    target.mExchangesLl = null;
    target.mAppBarLayout = null;
    target.mVideoIntro = null;
    target.mBuyBtn = null;
    target.mContentLl = null;
    target.mSnackBar = null;

    // Listeners are removed so the kept views stop calling into an activity that has been unbound.
    avatarView.setOnClickListener(null);
    avatarView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    videoRlView.setOnClickListener(null);
    videoRlView = null;
    moreExchangesView.setOnClickListener(null);
    moreExchangesView = null;
  }
}
