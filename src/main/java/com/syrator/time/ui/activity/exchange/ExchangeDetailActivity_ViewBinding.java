/*
 * Connects the activity's view fields to views in its layout and sends clicks on exchange_btn,
 * video_rl and view_offline to its onClick. The constructor fills every field and fails if a
 * required view is missing or has the wrong type. It keeps the three clicked views, so unbind can
 * remove their listeners and clear all fields.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.textview.ReadMoreTextView;
import com.syrator.time.R;

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private ExchangeDetailActivity target;

  /**
   * Kept only so unbind can remove the listener this binding set on each view.
   */
  private View exchangeBtnView;

  private View videoRlView;

  private View viewOfflineView;

  @UiThread
  public ExchangeDetailActivity_ViewBinding(final ExchangeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScroll'", NestedScrollView.class);
    target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.exchange_intro_tv, "field 'mIntroduceTv'", ReadMoreTextView.class);
    target.mHaveTv = Utils.findRequiredViewAsType(source, R.id.have_tv, "field 'mHaveTv'", TextView.class);
    target.mCoversRl = Utils.findRequiredViewAsType(source, R.id.covers_rlv, "field 'mCoversRl'", RecyclerView.class);
    target.mOthersRl = Utils.findRequiredViewAsType(source, R.id.others_rl, "field 'mOthersRl'", RecyclerView.class);
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", WebImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mNameTv'", TextView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'mSubTitleTv'", TextView.class);
    target.mOtherLl = Utils.findRequiredViewAsType(source, R.id.other_introduce_ll, "field 'mOtherLl'", ConstraintLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mVideoIntro = Utils.findRequiredViewAsType(source, R.id.video_introduce_ll, "field 'mVideoIntro'", ConstraintLayout.class);
    target.mExchangeTv = Utils.findRequiredViewAsType(source, R.id.exchange_need_tv, "field 'mExchangeTv'", TextView.class);
    // exchange_btn is both a field and a click source. It is looked up once as a plain View, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'mExchangeBtn' and method 'onClick'");
    target.mExchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'mExchangeBtn'", TextView.class);
    exchangeBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on exchange
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mGriv = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGriv'", RecyclerView.class);
    // video_rl and view_offline only feed onClick, and no activity field holds them.
    view = Utils.findRequiredView(source, R.id.video_rl, "method 'onClick'");
    videoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ExchangeDetailActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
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
    target.mExchangeTv = null;
    target.mExchangeBtn = null;
    target.mContent = null;
    target.mTitleBar = null;
    target.mGriv = null;

    // Removing the listeners also drops their captured reference to the activity through the final
    // target parameter.
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
    videoRlView.setOnClickListener(null);
    videoRlView = null;
    viewOfflineView.setOnClickListener(null);
    viewOfflineView = null;
  }
}
