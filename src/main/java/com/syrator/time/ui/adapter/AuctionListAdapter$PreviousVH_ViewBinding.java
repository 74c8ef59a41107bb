/*
 * Assigns the ten view fields of the ended-auction row holder from views found by id in the row's
 * root view, and sets them all back to null on unbind. The holder's bindData uses every one of
 * these fields, so the constructor must run first. A missing id, or a view of the wrong type,
 * makes the lookup throw with the field name in the message. Clearing goes target-first, so the
 * binding can be unbound only once.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.ui.widget.CountPriceView;

public class AuctionListAdapter$PreviousVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private AuctionListAdapter.PreviousVH target;

  @UiThread
  public AuctionListAdapter$PreviousVH_ViewBinding(AuctionListAdapter.PreviousVH target, View source) {
    this.target = target;

    target.mAvater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'mAvater'", WebImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMaxAvater = Utils.findRequiredViewAsType(source, R.id.max_avater, "field 'mMaxAvater'", WebImageView.class);
    target.mMaxName = Utils.findRequiredViewAsType(source, R.id.max_name, "field 'mMaxName'", TextView.class);
    target.mMaxHint = Utils.findRequiredViewAsType(source, R.id.max_hint, "field 'mMaxHint'", TextView.class);
    // The field is mCountPrice but the id is count_view, which the upcoming row uses for a
    // countdown view instead.
    target.mCountPrice = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountPrice'", CountPriceView.class);
    target.mSeeDetail = Utils.findRequiredViewAsType(source, R.id.see_detail, "field 'mSeeDetail'", Button.class);
    target.mSuccessTag = Utils.findRequiredViewAsType(source, R.id.success_tag, "field 'mSuccessTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionListAdapter.PreviousVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvater = null;
    target.mName = null;
    target.mCover = null;
    target.mTitle = null;
    target.mMaxAvater = null;
    target.mMaxName = null;
    target.mMaxHint = null;
    target.mCountPrice = null;
    target.mSeeDetail = null;
    target.mSuccessTag = null;
  }
}
