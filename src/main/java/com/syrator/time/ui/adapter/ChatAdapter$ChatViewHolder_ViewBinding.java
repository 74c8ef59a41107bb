/*
 * Looks up each view of a chat row by its id inside the source view and stores it, cast to its
 * declared widget type, in the matching field of a ChatAdapter.ChatViewHolder, then clears those
 * fields again on unbind. The constructor runs once per holder, and unbind may run only once after
 * it; the target reference marks whether the bindings are still live. Subclass bindings call this
 * constructor first and this unbind last.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class ChatAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ChatAdapter.ChatViewHolder target;

  @UiThread
  public ChatAdapter$ChatViewHolder_ViewBinding(ChatAdapter.ChatViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a layout lacking one of these ids, or holding it as another widget
    // type, fails here, and the quoted text names the field in that error.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", WebImageView.class);
    target.dashang = Utils.findRequiredViewAsType(source, R.id.dashang, "field 'dashang'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WebImageView.class);
    target.lock_layout = Utils.findRequiredViewAsType(source, R.id.lock_layout, "field 'lock_layout'", LinearLayout.class);
    target.questionTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'questionTime'", TextView.class);
    target.refoundCost = Utils.findRequiredViewAsType(source, R.id.refound_time, "field 'refoundCost'", TextView.class);
    target.statusDesc = Utils.findRequiredViewAsType(source, R.id.status_des, "field 'statusDesc'", TextView.class);
    target.mRingProgressBar = Utils.findRequiredViewAsType(source, R.id.ring_progress, "field 'mRingProgressBar'", RingProgressBar.class);
    target.lockIcon = Utils.findRequiredViewAsType(source, R.id.lock_icon, "field 'lockIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.timeTv = null;
    target.cover = null;
    target.dashang = null;
    target.duration = null;
    target.play = null;
    target.avatar = null;
    target.lock_layout = null;
    target.questionTime = null;
    target.refoundCost = null;
    target.statusDesc = null;
    target.mRingProgressBar = null;
    target.lockIcon = null;
  }
}
