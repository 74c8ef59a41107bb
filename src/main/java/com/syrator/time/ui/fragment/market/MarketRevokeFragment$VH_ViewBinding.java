/*
 * Binds ten views of one MarketRevokeFragment row into its VH holder and clears them again. It
 * implements Unbinder directly instead of extending a base binding, so the constructor and unbind
 * cover only these fields. VH's constructor creates it through ButterKnife.bind on the row's
 * itemView.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class MarketRevokeFragment$VH_ViewBinding implements Unbinder {
  private MarketRevokeFragment.VH holder;

  @UiThread
  public MarketRevokeFragment$VH_ViewBinding(MarketRevokeFragment.VH holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the row layout has no view with this id or the view's class
    // does not match. The quoted string names the field in that message.
    holder.mEntrustAmount = Utils.findRequiredViewAsType(source, R.id.entrust_amount, "field 'mEntrustAmount'", TextView.class);
    holder.mDealAmount = Utils.findRequiredViewAsType(source, R.id.deal_amount, "field 'mDealAmount'", TextView.class);
    holder.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    holder.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    holder.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    holder.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    holder.mPriceAmount = Utils.findRequiredViewAsType(source, R.id.price_amount, "field 'mPriceAmount'", TextView.class);
    holder.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    holder.mRevoke = Utils.findRequiredViewAsType(source, R.id.revoke, "field 'mRevoke'", TextView.class);
    // Bound here as an ImageView. VH.bind hides it in every row.
    holder.mInterestBtn = Utils.findRequiredViewAsType(source, R.id.btn_interest, "field 'mInterestBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketRevokeFragment.VH holder = this.holder;
    // The holder reference is dropped on the first call, so a second unbind throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mEntrustAmount = null;
    holder.mDealAmount = null;
    holder.mPrice = null;
    holder.mStatus = null;
    holder.mAvatar = null;
    holder.mName = null;
    holder.mPriceAmount = null;
    holder.mTime = null;
    holder.mRevoke = null;
    // There is no super call, since no parent binding holds fields for this holder.
    holder.mInterestBtn = null;
  }
}
