/*
 * Connects the views of a TradeHourglassLayout to its fields. The constructor looks up three
 * Lottie animation views, the buy and sell TradeInfoLayout panels, two text views and a linear
 * layout by id inside source, and stores them on the target. unbind later releases them, and it
 * may be called only once.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syrator.time.R;

public class TradeHourglassLayout_ViewBinding implements Unbinder {
  private TradeHourglassLayout target;

  @UiThread
  public TradeHourglassLayout_ViewBinding(TradeHourglassLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field text names the field in that error.
    target.mHourglassView = Utils.findRequiredViewAsType(source, R.id.hourglass_view, "field 'mHourglassView'", LottieAnimationView.class);
    target.mWaterDrop = Utils.findRequiredViewAsType(source, R.id.water_drop, "field 'mWaterDrop'", LottieAnimationView.class);
    target.mWaterRise = Utils.findRequiredViewAsType(source, R.id.water_rise, "field 'mWaterRise'", LottieAnimationView.class);
    target.mBuyLayout = Utils.findRequiredViewAsType(source, R.id.buyLayout, "field 'mBuyLayout'", TradeInfoLayout.class);
    target.mSellLayout = Utils.findRequiredViewAsType(source, R.id.sellLayout, "field 'mSellLayout'", TradeInfoLayout.class);
    target.mTvProfitLoss = Utils.findRequiredViewAsType(source, R.id.tvProfitLoss, "field 'mTvProfitLoss'", TextView.class);
    target.mTvCurPrice = Utils.findRequiredViewAsType(source, R.id.tvCurPrice, "field 'mTvCurPrice'", TextView.class);
    target.mLlCurPrice = Utils.findRequiredViewAsType(source, R.id.llCurPrice, "field 'mLlCurPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHourglassLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as spent, so a later unbind fails at the check above.
    this.target = null;

    target.mHourglassView = null;
    target.mWaterDrop = null;
    target.mWaterRise = null;
    target.mBuyLayout = null;
    target.mSellLayout = null;
    target.mTvProfitLoss = null;
    target.mTvCurPrice = null;
    target.mLlCurPrice = null;
  }
}
