/*
 * Looks up the seven view fields of the upcoming-auction row holder by id inside a given root view
 * and assigns them, then clears them on unbind. The constructor has to run before the holder
 * touches any field. Each lookup throws, naming the field, when its id is absent from the layout
 * or holds a view of another type. unbind works only once: it drops its own target first, so a
 * second call finds null and throws.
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
import com.syrator.time.ui.widget.CountDownView;

public class AuctionListAdapter$ComingVH_ViewBinding implements Unbinder {
  /**
   * Holder being wired; unbind sets this to null, which is how a repeat call is detected.
   */
  private AuctionListAdapter.ComingVH target;

  @UiThread
  public AuctionListAdapter$ComingVH_ViewBinding(AuctionListAdapter.ComingVH target, View source) {
    this.target = target;

    target.mAvater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'mAvater'", WebImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Here count_view must be a CountDownView, while the other row layouts use the same id for a
    // CountPriceView.
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountView'", CountDownView.class);
    target.mToBegin = Utils.findRequiredViewAsType(source, R.id.to_begin, "field 'mToBegin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionListAdapter.ComingVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvater = null;
    target.mName = null;
    target.mDate = null;
    target.mCover = null;
    target.mTitle = null;
    target.mCountView = null;
    target.mToBegin = null;
  }
}
