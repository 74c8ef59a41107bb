/*
 * Adds the cover container of a left-side chat row on top of the common row views, which the base
 * constructor binds first. Unbinding runs in reverse, clearing coverContainer before the base
 * fields, and a second call throws.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.syrator.time.R;

public class ChatAdapter$LeftVH_ViewBinding extends ChatAdapter$ChatViewHolder_ViewBinding {
  private ChatAdapter.LeftVH target;

  @UiThread
  public ChatAdapter$LeftVH_ViewBinding(ChatAdapter.LeftVH target, View source) {
    super(target, source);

    this.target = target;

    target.coverContainer = Utils.findRequiredViewAsType(source, R.id.cover_container, "field 'coverContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.LeftVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverContainer = null;

    super.unbind();
  }
}
