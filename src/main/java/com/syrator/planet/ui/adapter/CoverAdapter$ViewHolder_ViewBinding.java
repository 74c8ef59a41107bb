/*
 * Fills the four view fields of CoverAdapter.ViewHolder from a cell's root view, checking that
 * each id exists with the expected type, and nulls them again on unbind. Because unbind drops its
 * target reference on first use, calling it a second time throws.
 */
package com.syrator.planet.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class CoverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoverAdapter.ViewHolder target;

  @UiThread
  public CoverAdapter$ViewHolder_ViewBinding(CoverAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup fails with an error naming the field when the cell layout lacks the id or the view
    // has another class.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    target.addCoverLayout = Utils.findRequiredViewAsType(source, R.id.add_cover_layout, "field 'addCoverLayout'", RelativeLayout.class);
    target.mWebImageView = Utils.findRequiredViewAsType(source, R.id.webImageView, "field 'mWebImageView'", WebImageView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.chosen_indicator, "field 'mIndicatorView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLayout = null;
    target.addCoverLayout = null;
    target.mWebImageView = null;
    target.mIndicatorView = null;
  }
}
