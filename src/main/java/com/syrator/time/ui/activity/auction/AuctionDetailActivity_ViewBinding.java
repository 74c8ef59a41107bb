/*
 * Binds AuctionDetailActivity's views from the root view into its fields, mostly by id with a type
 * check. It attaches debouncing click listeners that forward taps on four views to the activity's
 * onClick. Of those four, offer_detail and join are also stored in fields, while video_rl and
 * view_offline are referenced only here. unbind nulls each field, then detaches the four listeners
 * through the saved references, and it may be called only once.
 */
package com.syrator.time.ui.activity.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.textview.ReadMoreTextView;
import com.syrator.time.R;
import com.syrator.time.ui.widget.CountDownView;
import com.syrator.time.ui.widget.CountPriceView;
import com.syrator.time.ui.widget.TimeTextView;

public class AuctionDetailActivity_ViewBinding implements Unbinder {
  private AuctionDetailActivity target;

  /**
   * These four fields hold the clickable views so that unbind can remove their listeners
   * independently of the activity's fields.
   */
  private View offerDetailView;

  private View joinView;

  private View videoRlView;

  private View viewOfflineView;

  @UiThread
  public AuctionDetailActivity_ViewBinding(final AuctionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together. It throws when the id is
    // missing or the view is not a NestedScrollView, naming mScroll in the message.
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScroll'", NestedScrollView.class);
    target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'mIntroduceTv'", ReadMoreTextView.class);
    target.mHaveTv = Utils.findRequiredViewAsType(source, R.id.have_tv, "field 'mHaveTv'", TextView.class);
    target.mCoversRl = Utils.findRequiredViewAsType(source, R.id.covers_rlv, "field 'mCoversRl'", RecyclerView.class);
    target.mOthersRl = Utils.findRequiredViewAsType(source, R.id.others_rl, "field 'mOthersRl'", RecyclerView.class);
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", WebImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mNameTv'", TextView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'mSubTitleTv'", TimeTextView.class);
    target.mOtherLl = Utils.findRequiredViewAsType(source, R.id.other_introduce_ll, "field 'mOtherLl'", ConstraintLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mVideoIntro = Utils.findRequiredViewAsType(source, R.id.video_introduce_ll, "field 'mVideoIntro'", ConstraintLayout.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.need_tv, "field 'mStartTv'", TextView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", CountDownView.class);
    target.mCountPrice = Utils.findRequiredViewAsType(source, R.id.count_price, "field 'mCountPrice'", CountPriceView.class);
    // mContent is looked up without a type check, so any view type with this id is accepted.
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mGriv = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGriv'", RecyclerView.class);
    target.coverRl = Utils.findRequiredViewAsType(source, R.id.cover_rl, "field 'coverRl'", RelativeLayout.class);
    target.mCardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mCardTitle'", TextView.class);
    target.mStep = Utils.findRequiredViewAsType(source, R.id.step, "field 'mStep'", TextView.class);
    // The message names both the field and onClick because this view is stored in a field and also
    // receives clicks.
    view = Utils.findRequiredView(source, R.id.offer_detail, "field 'mOfferDetail' and method 'onClick'");
    target.mOfferDetail = Utils.castView(view, R.id.offer_detail, "field 'mOfferDetail'", RelativeLayout.class);
    offerDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The type-checked lookups resume here for the highest-bidder avatar, name and hint views.
    target.mMaxAvater = Utils.findRequiredViewAsType(source, R.id.max_avater, "field 'mMaxAvater'", WebImageView.class);
    target.mMaxName = Utils.findRequiredViewAsType(source, R.id.max_name, "field 'mMaxName'", TextView.class);
    target.mMaxHint = Utils.findRequiredViewAsType(source, R.id.max_hint, "field 'mMaxHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join, "field 'mJoin' and method 'onClick'");
    target.mJoin = Utils.castView(view, R.id.join, "field 'mJoin'", Button.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", Button.class);
    // video_rl has no field in the activity, so videoRlView is the only reference used later to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.video_rl, "method 'onClick'");
    videoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like video_rl, view_offline is bound only for its click, and onClick tells it apart by its
    // id.
    view = Utils.findRequiredView(source, R.id.view_offline, "method 'onClick'");
    viewOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionDetailActivity target = this.target;
    // Clearing target below makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScroll = null;
    target.mIntroduceTv = null;
    target.mHaveTv = null;
    target.mCoversRl = null;
    target.mOthersRl = null;
    target.mVideoImg = null;
    target.mNameTv = null;
    target.mSubTitleTv = null;
    target.mOtherLl = null;
    target.mCover = null;
    target.mVideoIntro = null;
    target.mStartTv = null;
    target.mCountDown = null;
    target.mCountPrice = null;
    target.mContent = null;
    target.mTitleBar = null;
    target.mGriv = null;
    target.coverRl = null;
    target.mCardTitle = null;
    target.mStep = null;
    target.mOfferDetail = null;
    target.mMaxAvater = null;
    target.mMaxName = null;
    target.mMaxHint = null;
    target.mJoin = null;
    target.mStatus = null;

    // All four listeners are detached so that the views stop forwarding clicks to the unbound
    // activity.
    offerDetailView.setOnClickListener(null);
    offerDetailView = null;
    joinView.setOnClickListener(null);
    joinView = null;
    videoRlView.setOnClickListener(null);
    videoRlView = null;
    viewOfflineView.setOnClickListener(null);
    viewOfflineView = null;
  }
}
