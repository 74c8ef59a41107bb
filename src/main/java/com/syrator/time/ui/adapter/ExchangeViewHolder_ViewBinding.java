/*
 * Connects an ExchangeViewHolder to its nine views: the constructor looks each one up in source by
 * id and assigns it to the matching holder field, and unbind drops the holder and nulls every
 * field.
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

public class ExchangeViewHolder_ViewBinding implements Unbinder {
  private ExchangeViewHolder target;

  @UiThread
  public ExchangeViewHolder_ViewBinding(ExchangeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view found is not the given class, so the
    // layout must hold all nine views; the quoted field name appears in that error. tipIcon is
    // found under R.id.tip_icon.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", WebImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", WebImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tipIcon = Utils.findRequiredViewAsType(source, R.id.tip_icon, "field 'tipIcon'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeViewHolder target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call throws instead
    // of touching the already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvCount = null;
    target.imgCover = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvState = null;
    target.tipIcon = null;
  }
}
