/*
 * Looks up the nine header views of BonusDetailHeaderView's layout by id and stores them in its
 * fields, then resets them to null on unbind. The constructor must run on the inflated header root
 * before setData is called.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class BonusDetailHeaderView_ViewBinding implements Unbinder {
  private BonusDetailHeaderView target;

  @UiThread
  public BonusDetailHeaderView_ViewBinding(BonusDetailHeaderView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view has another class,
    // so a mismatched header layout fails at bind time rather than in setData.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTag'", ImageView.class);
    target.mStarAvatar = Utils.findRequiredViewAsType(source, R.id.star_avatar, "field 'mStarAvatar'", WebImageView.class);
    target.mBonusName = Utils.findRequiredViewAsType(source, R.id.bonus_name, "field 'mBonusName'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mAmountLayout = Utils.findRequiredViewAsType(source, R.id.amount_layout, "field 'mAmountLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusDetailHeaderView target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any repeat call.
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mTag = null;
    target.mStarAvatar = null;
    target.mBonusName = null;
    target.mNum = null;
    target.mPrice = null;
    target.mAmount = null;
    target.mAmountLayout = null;
  }
}
