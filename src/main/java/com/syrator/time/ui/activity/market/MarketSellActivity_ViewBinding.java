/*
 * Extends the parent binding with the sell screen's title view: the parent constructor binds the
 * inherited fields first, and unbind clears the title before delegating, so both levels are
 * released together.
 */
package com.syrator.time.ui.activity.market;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syrator.time.R;

public class MarketSellActivity_ViewBinding extends MarketBuyActivity_ViewBinding {
  private MarketSellActivity target;

  @UiThread
  public MarketSellActivity_ViewBinding(MarketSellActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketSellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    super.unbind();
  }
}
