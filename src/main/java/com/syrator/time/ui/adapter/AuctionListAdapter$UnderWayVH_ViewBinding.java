/*
 * Fills the ten view fields of the running-auction row holder by looking each id up in the row's
 * root view, and sets them back to null on unbind. A lookup fails with an exception naming the
 * field if the id is missing or the view's type differs, so the layout and these types must stay
 * in step. mTimeCount, bound here as a TimeTextView, is the view that bindData drives with the
 * server time and the end time. unbind throws on its second call because the first one cleared the
 * target.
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
import com.syrator.time.ui.widget.CountPriceView;
import com.syrator.time.ui.widget.TimeTextView;

public class AuctionListAdapter$UnderWayVH_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private AuctionListAdapter.UnderWayVH target;

  @UiThread
  public AuctionListAdapter$UnderWayVH_ViewBinding(AuctionListAdapter.UnderWayVH target,
      View source) {
    this.target = target;

    target.mAvater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'mAvater'", WebImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTimeCount = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'mTimeCount'", TimeTextView.class);
    target.mMaxAvater = Utils.findRequiredViewAsType(source, R.id.max_avater, "field 'mMaxAvater'", WebImageView.class);
    target.mMaxName = Utils.findRequiredViewAsType(source, R.id.max_name, "field 'mMaxName'", TextView.class);
    target.mMaxHint = Utils.findRequiredViewAsType(source, R.id.max_hint, "field 'mMaxHint'", TextView.class);
    target.mCountPrice = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountPrice'", CountPriceView.class);
    target.mJoin = Utils.findRequiredViewAsType(source, R.id.join, "field 'mJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionListAdapter.UnderWayVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means the guard above trips on any repeat call.
    this.target = null;

    target.mAvater = null;
    target.mName = null;
    target.mCover = null;
    target.mTitle = null;
    target.mTimeCount = null;
    target.mMaxAvater = null;
    target.mMaxName = null;
    target.mMaxHint = null;
    target.mCountPrice = null;
    target.mJoin = null;
  }
}
