/*
 * Connects a GroupAvatarVH to the views in its row: the constructor looks up the avatar and name
 * views by id and stores them in the holder's fields, and unbind clears those fields and may run
 * only once.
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

public class ExchangeGroupAvatarAdapter$GroupAvatarVH_ViewBinding implements Unbinder {
  private ExchangeGroupAvatarAdapter.GroupAvatarVH target;

  @UiThread
  public ExchangeGroupAvatarAdapter$GroupAvatarVH_ViewBinding(
      ExchangeGroupAvatarAdapter.GroupAvatarVH target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view found is not of the given type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeGroupAvatarAdapter.GroupAvatarVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
