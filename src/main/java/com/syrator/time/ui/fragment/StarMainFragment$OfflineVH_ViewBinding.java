/*
 * Looks up the avatar and unread-count views of the offline-exchange hint row (OfflineVH) inside
 * its root view and stores them in the holder. unbind clears the stored holder reference first and
 * then both fields, so any later unbind throws.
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

public class StarMainFragment$OfflineVH_ViewBinding implements Unbinder {
  private StarMainFragment.OfflineVH target;

  @UiThread
  public StarMainFragment$OfflineVH_ViewBinding(StarMainFragment.OfflineVH target, View source) {
    this.target = target;

    // The layout is shared with OnlineVH and FleaVH, but this holder takes only two of its views
    // and leaves type_name unbound.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    target.mUnreadTv = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'mUnreadTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarMainFragment.OfflineVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mUnreadTv = null;
  }
}
