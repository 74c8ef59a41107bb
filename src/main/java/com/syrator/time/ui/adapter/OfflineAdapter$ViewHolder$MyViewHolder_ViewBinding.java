/*
 * Connects the cover, have and desc fields of OfflineAdapter.ViewHolder.MyViewHolder to views
 * found under a source view, and clears them on unbind. Each lookup throws if its id is missing or
 * its type is wrong, and a second unbind throws because target is already null.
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

public class OfflineAdapter$ViewHolder$MyViewHolder_ViewBinding implements Unbinder {
  private OfflineAdapter.ViewHolder.MyViewHolder target;

  @UiThread
  public OfflineAdapter$ViewHolder$MyViewHolder_ViewBinding(OfflineAdapter.ViewHolder.MyViewHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", WebImageView.class);
    target.have = Utils.findRequiredViewAsType(source, R.id.have, "field 'have'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineAdapter.ViewHolder.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.cover = null;
    target.have = null;
    target.desc = null;
  }
}
