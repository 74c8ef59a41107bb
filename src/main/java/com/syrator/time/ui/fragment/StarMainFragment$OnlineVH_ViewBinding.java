/*
 * Assigns the avatar, unread-count and type-name views of the online-exchange hint row (OnlineVH)
 * by looking up each id in the row's root view. unbind drops the holder reference and nulls the
 * three fields, and it throws if called again.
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

public class StarMainFragment$OnlineVH_ViewBinding implements Unbinder {
  private StarMainFragment.OnlineVH target;

  @UiThread
  public StarMainFragment$OnlineVH_ViewBinding(StarMainFragment.OnlineVH target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    target.mUnreadTv = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'mUnreadTv'", TextView.class);
    // Unlike the offline row, this one also needs type_name, because OnlineVH.bind writes its own
    // title into it.
    target.mTypeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'mTypeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarMainFragment.OnlineVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mUnreadTv = null;
    target.mTypeName = null;
  }
}
