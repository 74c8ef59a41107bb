/*
 * Wires the views of an OnlineAdapter row holder. The constructor looks up each required view
 * under the given source view by resource id, casts it to the declared type and stores it in the
 * matching holder field. unbind later drops all those references. The constructor must run before
 * the holder touches any of these fields, and unbind may run only once per binding.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

public class OnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlineAdapter.ViewHolder target;

  @UiThread
  public OnlineAdapter$ViewHolder_ViewBinding(OnlineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message names the quoted field when the layout
    // lacks that id or the view has another type, so a layout change shows up at bind time rather
    // than as a later null.
    target.desContainer = Utils.findRequiredViewAsType(source, R.id.recommend_des_container, "field 'desContainer'", LinearLayout.class);
    target.strip = Utils.findRequiredView(source, R.id.recomend_strip, "field 'strip'");
    target.stripDesc = Utils.findRequiredViewAsType(source, R.id.recomend_desc, "field 'stripDesc'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.userDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'userDesc'", TextView.class);
    target.have = Utils.findRequiredViewAsType(source, R.id.have, "field 'have'", TextView.class);
    target.exchgBtn = Utils.findRequiredViewAsType(source, R.id.exchange_btn, "field 'exchgBtn'", ImageView.class);
    target.overScrollRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'overScrollRecyclerView'", OverScrollRecyclerView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desContainer = null;
    target.strip = null;
    target.stripDesc = null;
    target.avatar = null;
    target.name = null;
    target.userDesc = null;
    target.have = null;
    target.exchgBtn = null;
    target.overScrollRecyclerView = null;
    target.userInfoLayout = null;
  }
}
