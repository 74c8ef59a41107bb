/*
 * Binds MarketRecordListActivity's eleven view fields from source by id, casting those declared
 * with a type, and unbind sets the same fields back to null. ButterKnife's findRequiredView
 * methods throw IllegalStateException naming the field when an id is missing, so the layout must
 * contain every id listed.
 */
package com.syrator.time.ui.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class MarketRecordListActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind knows which activity to clear; null once unbind has run.
   */
  private MarketRecordListActivity target;

  @UiThread
  public MarketRecordListActivity_ViewBinding(MarketRecordListActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mPreTab = Utils.findRequiredViewAsType(source, R.id.pre_tab, "field 'mPreTab'", TextView.class);
    // The underline views are bound as plain View with no cast, since the activity only changes
    // their background colour.
    target.mPreTabBg = Utils.findRequiredView(source, R.id.pre_tab_bg, "field 'mPreTabBg'");
    target.mBuyTab = Utils.findRequiredViewAsType(source, R.id.buy_tab, "field 'mBuyTab'", TextView.class);
    target.mBuyTabBg = Utils.findRequiredView(source, R.id.buy_tab_bg, "field 'mBuyTabBg'");
    target.mExchangeTab = Utils.findRequiredViewAsType(source, R.id.exchange_tab, "field 'mExchangeTab'", TextView.class);
    target.mExchangeTabBg = Utils.findRequiredView(source, R.id.exchange_tab_bg, "field 'mExchangeTabBg'");
    target.mTransTab = Utils.findRequiredViewAsType(source, R.id.trans_tab, "field 'mTransTab'", TextView.class);
    target.mTransTabBg = Utils.findRequiredView(source, R.id.trans_tab_bg, "field 'mTransTabBg'");
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewPager.class);
    // Bound before inflation; once inflated, a ViewStub leaves the hierarchy, which is why the
    // activity inflates it only once and keeps the resulting view.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketRecordListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views after unbinding.
    target.mBack = null;
    target.mPreTab = null;
    target.mPreTabBg = null;
    target.mBuyTab = null;
    target.mBuyTabBg = null;
    target.mExchangeTab = null;
    target.mExchangeTabBg = null;
    target.mTransTab = null;
    target.mTransTabBg = null;
    target.mContainer = null;
    target.mViewStub = null;
  }
}
