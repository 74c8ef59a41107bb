/*
 * Looks up the fifteen views that MarketDetailPageOneFragment displays, casts each to its expected
 * type and stores it in the fragment's matching field. unbind clears every one of them again.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class MarketDetailPageOneFragment_ViewBinding implements Unbinder {
  private MarketDetailPageOneFragment target;

  /**
   * Runs on the UI thread. Each findRequiredViewAsType throws if the id is absent or the view has
   * another class, and its message names the field.
   */
  @UiThread
  public MarketDetailPageOneFragment_ViewBinding(MarketDetailPageOneFragment target, View source) {
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", WebImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mIncreaseTv = Utils.findRequiredViewAsType(source, R.id.increase_tv, "field 'mIncreaseTv'", TextView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTitle2'", TextView.class);
    target.mTitle3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'mTitle3'", TextView.class);
    target.mTitle4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'mTitle4'", TextView.class);
    target.mYestodayPriceTv = Utils.findRequiredViewAsType(source, R.id.yestoday_price_tv, "field 'mYestodayPriceTv'", TextView.class);
    target.mPriceHighTv = Utils.findRequiredViewAsType(source, R.id.price_high_tv, "field 'mPriceHighTv'", TextView.class);
    target.mPriceLowTv = Utils.findRequiredViewAsType(source, R.id.price_low_tv, "field 'mPriceLowTv'", TextView.class);
    target.mDealCountTv = Utils.findRequiredViewAsType(source, R.id.deal_count_tv, "field 'mDealCountTv'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'mValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local, then clears the reference. A second call therefore throws, and
    // the binding stops holding the fragment.
    MarketDetailPageOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code that reads the fragment's view fields sees null instead of
    // views from a destroyed layout.
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mCloseBtn = null;
    target.mPriceTv = null;
    target.mIncreaseTv = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
    target.mTitle3 = null;
    target.mTitle4 = null;
    target.mYestodayPriceTv = null;
    target.mPriceHighTv = null;
    target.mPriceLowTv = null;
    target.mDealCountTv = null;
    target.mContainer = null;
    target.mValueTv = null;
  }
}
