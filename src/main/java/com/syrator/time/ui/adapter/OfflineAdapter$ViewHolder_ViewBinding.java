/*
 * Connects OfflineAdapter.ViewHolder's ten view fields to an item layout and releases them again.
 * The constructor resolves each id under source and fails if a view is absent or of the wrong
 * class. unbind nulls the stored target first, so only the first call succeeds, and then clears
 * every field.
 */
package com.syrator.time.ui.adapter;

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
import com.syrator.time.ui.widget.OverScrollRecyclerView;

public class OfflineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfflineAdapter.ViewHolder target;

  @UiThread
  public OfflineAdapter$ViewHolder_ViewBinding(OfflineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.have = Utils.findRequiredViewAsType(source, R.id.have, "field 'have'", TextView.class);
    // The field overScrollView maps to the id recyclerView; the holder later reads its inner
    // RecyclerView from it.
    target.overScrollView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'overScrollView'", OverScrollRecyclerView.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.exchange_btn, "field 'exchange'", ImageView.class);
    target.tipContainer = Utils.findRequiredViewAsType(source, R.id.recommend_des_container, "field 'tipContainer'", LinearLayout.class);
    // strip and userInfoLayout are looked up as plain Views without a type check, since their
    // fields are declared as View.
    target.strip = Utils.findRequiredView(source, R.id.recomend_strip, "field 'strip'");
    target.tip = Utils.findRequiredViewAsType(source, R.id.recomend_desc, "field 'tip'", TextView.class);
    target.userInfoLayout = Utils.findRequiredView(source, R.id.user_info_layout, "field 'userInfoLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.desc = null;
    target.have = null;
    // Only overScrollView is cleared; the holder's separate recyclerView field is not bound here.
    target.overScrollView = null;
    target.exchange = null;
    target.tipContainer = null;
    target.strip = null;
    target.tip = null;
    target.userInfoLayout = null;
  }
}
