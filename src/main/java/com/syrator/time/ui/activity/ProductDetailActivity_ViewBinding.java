/*
 * Wires a ProductDetailActivity to its layout. The constructor finds each required view under
 * source, casts it and stores it in an activity field. It also attaches debounced click listeners
 * that all forward to the activity's single onClick(View). Four clickable views are kept in this
 * object so unbind can detach their listeners later. unbind nulls every field and listener
 * reference and may run only once, and a missing id or wrong view type stops construction with an
 * exception from ButterKnife's Utils.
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
import com.syrator.time.ui.widget.OverScrollRecyclerView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ProductDetailActivity target;

  /**
   * These four references exist only so unbind can remove click listeners; video_rl and
   * more_exchanges_btn have no activity field, so these are the only handles on them.
   */
  private View avatarView;

  private View buyBtnView;

  private View videoRlView;

  private View moreExchangesBtnView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler and appears in ButterKnife's error if
    // the id is absent; the same view is then cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    avatarView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks; all four listeners call the same
    // onClick, which must tell the views apart by v.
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
    target.mScrollRlv = Utils.findRequiredViewAsType(source, R.id.exchanges_rlv, "field 'mScrollRlv'", OverScrollRecyclerView.class);
    target.mProductAmountTv = Utils.findRequiredViewAsType(source, R.id.product_amount_tv, "field 'mProductAmountTv'", TextView.class);
    target.mExchangesLl = Utils.findRequiredViewAsType(source, R.id.exchanges_ll, "field 'mExchangesLl'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mVideoIntro = Utils.findRequiredView(source, R.id.video_container, "field 'mVideoIntro'");
    view = Utils.findRequiredView(source, R.id.buy_time_btn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(view, R.id.buy_time_btn, "field 'mBuyBtn'", TextView.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mSnackBar = Utils.findRequiredView(source, R.id.snackbar, "field 'mSnackBar'");
    // Click-only binding: the view is required, but no activity field receives it.
    view = Utils.findRequiredView(source, R.id.video_rl, "method 'onClick'");
    videoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_exchanges_btn, "method 'onClick'");
    moreExchangesBtnView = view;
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
    ProductDetailActivity target = this.target;
    // A repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mScrollRlv = null;
    target.mProductAmountTv = null;
    target.mExchangesLl = null;
    target.mAppBarLayout = null;
    target.mVideoIntro = null;
    target.mBuyBtn = null;
    target.mContentLl = null;
    target.mSnackBar = null;

    // Each anonymous listener captures target, so clearing it on a view that outlives the binding
    // drops that view's path to the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    videoRlView.setOnClickListener(null);
    videoRlView = null;
    moreExchangesBtnView.setOnClickListener(null);
    moreExchangesBtnView = null;
  }
}
