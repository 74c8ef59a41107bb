/*
 * Connects MyTimeItemView to its inflated layout. The constructor looks up each id in the source
 * view, checks it against the expected widget type and stores it in the matching field of the
 * target. unbind nulls those same fields and forgets the target. Every lookup is required, so the
 * ids here must stay in step with the @BindView fields of MyTimeItemView and the layout.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

/**
 * Holds the target only between construction and unbind.
 */
public class MyTimeItemView_ViewBinding implements Unbinder {
  private MyTimeItemView target;

  @UiThread
  public MyTimeItemView_ViewBinding(MyTimeItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is what that error message reports.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mHave = Utils.findRequiredViewAsType(source, R.id.have, "field 'mHave'", TextView.class);
    target.mExchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'mExchange'", ImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValue'", TextView.class);
    target.mYearRate = Utils.findRequiredViewAsType(source, R.id.year_rate, "field 'mYearRate'", TextView.class);
    target.itemTop = Utils.findRequiredViewAsType(source, R.id.item_top, "field 'itemTop'", LinearLayout.class);
    target.mPlanDetail = Utils.findRequiredViewAsType(source, R.id.give_plan_detail, "field 'mPlanDetail'", LinearLayout.class);
    target.mGivePlan = Utils.findRequiredViewAsType(source, R.id.give_plan, "field 'mGivePlan'", RelativeLayout.class);
    target.mExpandBtn = Utils.findRequiredViewAsType(source, R.id.expand_btn, "field 'mExpandBtn'", ImageView.class);
    target.mPlanTitle = Utils.findRequiredViewAsType(source, R.id.plan_title, "field 'mPlanTitle'", TextView.class);
    target.mGiveRateTxt = Utils.findRequiredViewAsType(source, R.id.give_rate_txt, "field 'mGiveRateTxt'", TextView.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mItemTopBg = Utils.findRequiredViewAsType(source, R.id.item_top_bg, "field 'mItemTopBg'", ImageView.class);
    target.mYesIncome = Utils.findRequiredViewAsType(source, R.id.yes_income, "field 'mYesIncome'", TextView.class);
    target.mTotalIncome = Utils.findRequiredViewAsType(source, R.id.total_income, "field 'mTotalIncome'", TextView.class);
    target.mPlanTime = Utils.findRequiredViewAsType(source, R.id.plan_time, "field 'mPlanTime'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTimeItemView target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer keeps the view reachable.
    this.target = null;

    // After this the view's fields are null, so setData must not be called on it again.
    target.mAvatar = null;
    target.mName = null;
    target.mHave = null;
    target.mExchange = null;
    target.mPrice = null;
    target.mValue = null;
    target.mYearRate = null;
    target.itemTop = null;
    target.mPlanDetail = null;
    target.mGivePlan = null;
    target.mExpandBtn = null;
    target.mPlanTitle = null;
    target.mGiveRateTxt = null;
    target.mImgBg = null;
    target.mItemTopBg = null;
    target.mYesIncome = null;
    target.mTotalIncome = null;
    target.mPlanTime = null;
    target.mTips = null;
  }
}
