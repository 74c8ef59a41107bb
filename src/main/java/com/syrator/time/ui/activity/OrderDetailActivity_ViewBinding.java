/*
 * Fills the OrderDetailActivity view fields from an inflated layout and wires five clickable
 * views, all of them to the activity's single onClick(View), which branches on the view id. Each
 * clickable view is also kept in a field of this binding so unbind() can remove its listener after
 * nulling the activity's fields. The binding can be released only once.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Only unbind() uses these; they keep the views whose click listeners must be cleared.
   */
  private View payView;
  private View cancelView;
  private View backView;
  private View shareCellView;
  private View alertView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mPayHint = Utils.findRequiredViewAsType(source, R.id.pay_hint, "field 'mPayHint'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", WebImageView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'mTvOrderNo'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
    target.mTvTotalPay = Utils.findRequiredViewAsType(source, R.id.tvTotalPay, "field 'mTvTotalPay'", TextView.class);
    // Views that are both a field and a click target are found as plain Views first. castView then
    // checks the type, and the same view is kept for listener removal.
    View view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClick'");
    target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", Button.class);
    payView = view;
    // Each click is debounced by ButterKnife's listener and passed on with the clicked view. The
    // activity tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", RelativeLayout.class);
    target.mPayStatusLayout = Utils.findRequiredViewAsType(source, R.id.pay_status_layout, "field 'mPayStatusLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btnBack, "field 'mBtnBack'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cell, "field 'mShareCell' and method 'onClick'");
    target.mShareCell = Utils.castView(view, R.id.share_cell, "field 'mShareCell'", LinearLayout.class);
    shareCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvAlert has a click handler but no field in the activity, so only the view reference is kept
    // here.
    view = Utils.findRequiredView(source, R.id.tvAlert, "method 'onClick'");
    alertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a second call throws instead of running
    // twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvStatus = null;
    target.mPayHint = null;
    target.mImgAvatar = null;
    target.mTvOrderNo = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvCount = null;
    target.mTvFee = null;
    target.mTvTotalPay = null;
    target.mPay = null;
    target.mCancel = null;
    target.mButtonLayout = null;
    target.mPayStatusLayout = null;
    target.mBtnBack = null;
    target.mShareCell = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity through
    // the final target parameter.
    payView.setOnClickListener(null);
    payView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareCellView.setOnClickListener(null);
    shareCellView = null;
    alertView.setOnClickListener(null);
    alertView = null;
  }
}
