/*
 * Connects the ten view fields of a FleaMarketAdapter.DealVH holder to the views in its layout,
 * and clears them again on unbind. The holder shows both the buyer side and the seller side of an
 * order. Buyer and seller each get an avatar, a name, a price and a value view.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class FleaMarketAdapter$DealVH_ViewBinding implements Unbinder {
  private FleaMarketAdapter.DealVH target;

  @UiThread
  public FleaMarketAdapter$DealVH_ViewBinding(FleaMarketAdapter.DealVH target, View source) {
    this.target = target;

    // Lookups run in field order. The first missing id or wrong view class throws, which leaves
    // any later fields unset, and the quoted text names the field in the error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mBuyerAvatar = Utils.findRequiredViewAsType(source, R.id.buyer_avatar, "field 'mBuyerAvatar'", WebImageView.class);
    target.mBuyerName = Utils.findRequiredViewAsType(source, R.id.buyer_name, "field 'mBuyerName'", TextView.class);
    target.mBuyPrice = Utils.findRequiredViewAsType(source, R.id.buy_price, "field 'mBuyPrice'", TextView.class);
    target.mBuyValue = Utils.findRequiredViewAsType(source, R.id.buy_value, "field 'mBuyValue'", TextView.class);
    target.mSellerName = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'mSellerName'", TextView.class);
    target.mSellerAvatar = Utils.findRequiredViewAsType(source, R.id.seller_avatar, "field 'mSellerAvatar'", WebImageView.class);
    target.mSellPrice = Utils.findRequiredViewAsType(source, R.id.sell_price, "field 'mSellPrice'", TextView.class);
    target.mSellValue = Utils.findRequiredViewAsType(source, R.id.sell_value, "field 'mSellValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FleaMarketAdapter.DealVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws instead of clearing twice.
    this.target = null;

    target.mName = null;
    target.mTime = null;
    target.mBuyerAvatar = null;
    target.mBuyerName = null;
    target.mBuyPrice = null;
    target.mBuyValue = null;
    target.mSellerName = null;
    target.mSellerAvatar = null;
    target.mSellPrice = null;
    target.mSellValue = null;
  }
}
