/*
 * Attaches the cover image view of a MomentsFragment.ViewHolder: the constructor fills the
 * holder's field from the item view, and unbind clears it, once only.
 */
package com.syrator.time.ui.fragment.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class MomentsFragment$ViewHolder_ViewBinding implements Unbinder {
  private MomentsFragment.ViewHolder target;

  @UiThread
  public MomentsFragment$ViewHolder_ViewBinding(MomentsFragment.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the item view has no view with this id or it is not a WebImageView.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
  }
}
