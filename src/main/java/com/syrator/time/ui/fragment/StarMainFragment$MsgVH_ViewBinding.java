/*
 * Binds the avatar, name, message text and time views of the conversation row holder MsgVH from
 * its root view, and unbind sets all four fields back to null. The constructor must run before
 * unbind, and unbind can run only once.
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

public class StarMainFragment$MsgVH_ViewBinding implements Unbinder {
  private StarMainFragment.MsgVH target;

  @UiThread
  public StarMainFragment$MsgVH_ViewBinding(StarMainFragment.MsgVH target, View source) {
    this.target = target;

    // The avatar comes from fame_avatar rather than avatar_view because this row inflates
    // item_conversation_list, not the shared hint layout.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.fame_avatar, "field 'avatar'", AvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.fame_name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.content, "field 'desc'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarMainFragment.MsgVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.desc = null;
    target.time = null;
  }
}
