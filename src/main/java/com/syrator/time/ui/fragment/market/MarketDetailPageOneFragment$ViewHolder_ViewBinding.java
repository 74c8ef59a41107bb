/*
 * Binds the sixteen order-table TextViews of MarketDetailPageOneFragment.ViewHolder to views in a
 * layout, and clears them again on unbind. The constructor looks up each id under the given source
 * view with ButterKnife's Utils and assigns it to the holder's field. unbind nulls every one of
 * those fields and the stored target, so the binding can be released only once.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class MarketDetailPageOneFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind runs; a null value here means the bindings were already
   * cleared.
   */
  private MarketDetailPageOneFragment.ViewHolder target;

  @UiThread
  public MarketDetailPageOneFragment$ViewHolder_ViewBinding(MarketDetailPageOneFragment.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or is not a
    // TextView. The source view must therefore contain all sixteen ids, or construction fails on
    // the first one it cannot find.
    target.mSellPrice4Tv = Utils.findRequiredViewAsType(source, R.id.sell_price4_tv, "field 'mSellPrice4Tv'", TextView.class);
    target.mSellAmount4Tv = Utils.findRequiredViewAsType(source, R.id.sell_amount4_tv, "field 'mSellAmount4Tv'", TextView.class);
    target.mSellPrice3Tv = Utils.findRequiredViewAsType(source, R.id.sell_price3_tv, "field 'mSellPrice3Tv'", TextView.class);
    target.mSellAmount3Tv = Utils.findRequiredViewAsType(source, R.id.sell_amount3_tv, "field 'mSellAmount3Tv'", TextView.class);
    target.mSellPrice2Tv = Utils.findRequiredViewAsType(source, R.id.sell_price2_tv, "field 'mSellPrice2Tv'", TextView.class);
    target.mSellAmount2Tv = Utils.findRequiredViewAsType(source, R.id.sell_amount2_tv, "field 'mSellAmount2Tv'", TextView.class);
    target.mSellPrice1Tv = Utils.findRequiredViewAsType(source, R.id.sell_price1_tv, "field 'mSellPrice1Tv'", TextView.class);
    target.mSellAmount1Tv = Utils.findRequiredViewAsType(source, R.id.sell_amount1_tv, "field 'mSellAmount1Tv'", TextView.class);
    target.mBuyPrice4Tv = Utils.findRequiredViewAsType(source, R.id.buy_price4_tv, "field 'mBuyPrice4Tv'", TextView.class);
    target.mBuyAmount4Tv = Utils.findRequiredViewAsType(source, R.id.buy_amount4_tv, "field 'mBuyAmount4Tv'", TextView.class);
    target.mBuyPrice3Tv = Utils.findRequiredViewAsType(source, R.id.buy_price3_tv, "field 'mBuyPrice3Tv'", TextView.class);
    target.mBuyAmount3Tv = Utils.findRequiredViewAsType(source, R.id.buy_amount3_tv, "field 'mBuyAmount3Tv'", TextView.class);
    target.mBuyPrice2Tv = Utils.findRequiredViewAsType(source, R.id.buy_price2_tv, "field 'mBuyPrice2Tv'", TextView.class);
    target.mBuyAmount2Tv = Utils.findRequiredViewAsType(source, R.id.buy_amount2_tv, "field 'mBuyAmount2Tv'", TextView.class);
    target.mBuyPrice1Tv = Utils.findRequiredViewAsType(source, R.id.buy_price1_tv, "field 'mBuyPrice1Tv'", TextView.class);
    target.mBuyAmount1Tv = Utils.findRequiredViewAsType(source, R.id.buy_amount1_tv, "field 'mBuyAmount1Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDetailPageOneFragment.ViewHolder target = this.target;
    // This guard lets unbind succeed once per binding; a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call reaches the guard
    // above.
    this.target = null;

    target.mSellPrice4Tv = null;
    target.mSellAmount4Tv = null;
    target.mSellPrice3Tv = null;
    target.mSellAmount3Tv = null;
    target.mSellPrice2Tv = null;
    target.mSellAmount2Tv = null;
    target.mSellPrice1Tv = null;
    target.mSellAmount1Tv = null;
    target.mBuyPrice4Tv = null;
    target.mBuyAmount4Tv = null;
    target.mBuyPrice3Tv = null;
    target.mBuyAmount3Tv = null;
    target.mBuyPrice2Tv = null;
    target.mBuyAmount2Tv = null;
    target.mBuyPrice1Tv = null;
    target.mBuyAmount1Tv = null;
  }
}
