/*
 * Links a row holder of StarOfflineExchangeListActivity to the views inside its row layout. The
 * constructor finds each of the nine views by id in the row view passed in and stores it in the
 * holder's field, and unbind nulls the same fields. ButterKnife.bind(this, itemView) in the
 * holder's constructor creates this binding, so each row gets its own instance.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class StarOfflineExchangeListActivity$VH_ViewBinding implements Unbinder {
  private StarOfflineExchangeListActivity.VH target;

  @UiThread
  public StarOfflineExchangeListActivity$VH_ViewBinding(StarOfflineExchangeListActivity.VH target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source, which here is the row's view, so ids that repeat
    // across rows still resolve to this row's views.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'mTimeTV'", TextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'mDateTv'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'mCountTv'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mExchangedTv = Utils.findRequiredViewAsType(source, R.id.exchanged_tv, "field 'mExchangedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarOfflineExchangeListActivity.VH target = this.target;
    // Clearing target first means a repeated unbind throws instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mNameTv = null;
    target.mTimeTV = null;
    target.mTopLayout = null;
    target.mTitleTv = null;
    target.mDateTv = null;
    target.mCountTv = null;
    target.mCover = null;
    target.mExchangedTv = null;
  }
}
