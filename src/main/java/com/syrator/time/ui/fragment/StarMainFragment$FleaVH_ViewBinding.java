/*
 * Fills the view fields of StarMainFragment's FleaVH row holder and later clears them. The
 * constructor looks up each id inside the row's root view and assigns the view to the holder, and
 * unbind nulls the same fields. Each instance binds once and can be unbound once.
 */
package com.syrator.time.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.AvatarView;

public class StarMainFragment$FleaVH_ViewBinding implements Unbinder {
  private StarMainFragment.FleaVH target;

  @UiThread
  public StarMainFragment$FleaVH_ViewBinding(StarMainFragment.FleaVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type, so item_star_hint_layout must contain all three ids.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    target.mTypeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'mTypeName'", TextView.class);
    target.mUnreadTv = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'mUnreadTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarMainFragment.FleaVH target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mTypeName = null;
    target.mUnreadTv = null;
  }
}
