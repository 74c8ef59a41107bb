/*
 * Connects MarketRecomdAdapter.ViewHolder's view fields to the views of one item layout and
 * detaches them later. The constructor looks up each id under source and assigns the result to the
 * matching target field. unbind clears the stored target and every field, and it succeeds only
 * once per binding.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class MarketRecomdAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private MarketRecomdAdapter.ViewHolder target;

  @UiThread
  public MarketRecomdAdapter$ViewHolder_ViewBinding(MarketRecomdAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Field names and ids differ here (price comes from current_price), and likewise for
    // yesterdayPrice, origPrice, transCount, transPeople and interest below.
    target.price = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'price'", TextView.class);
    target.upDownPercent = Utils.findRequiredViewAsType(source, R.id.up_down_percent, "field 'upDownPercent'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.textview3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.textview4, "field 'tv4'", TextView.class);
    target.yesterdayPrice = Utils.findRequiredViewAsType(source, R.id.yesterday_price, "field 'yesterdayPrice'", TextView.class);
    target.origPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'origPrice'", TextView.class);
    target.transCount = Utils.findRequiredViewAsType(source, R.id.transaction_count, "field 'transCount'", TextView.class);
    target.transPeople = Utils.findRequiredViewAsType(source, R.id.transaction_people, "field 'transPeople'", TextView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.sell = Utils.findRequiredViewAsType(source, R.id.sell, "field 'sell'", TextView.class);
    target.cny = Utils.findRequiredViewAsType(source, R.id.cny, "field 'cny'", TextView.class);
    // interest is the only ImageView; avatar is a WebImageView and every other field is a
    // TextView.
    target.interest = Utils.findRequiredViewAsType(source, R.id.btn_interest, "field 'interest'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the method still clear the views
    // after the binding is marked cleared.
    MarketRecomdAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the layout's views.
    target.avatar = null;
    target.name = null;
    target.price = null;
    target.upDownPercent = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.yesterdayPrice = null;
    target.origPrice = null;
    target.transCount = null;
    target.transPeople = null;
    target.buy = null;
    target.sell = null;
    target.cny = null;
    target.interest = null;
  }
}
