/*
 * Connects the eight views of a question row to a StarOnlineQuestionActivity.VH and releases them
 * on unbind. The constructor resolves each field from the row view by its id, and unbind nulls
 * exactly the same fields so that no view is held after release. The target is kept only between
 * these two calls, and clearing it is what makes a second unbind detectable.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class StarOnlineQuestionActivity$VH_ViewBinding implements Unbinder {
  private StarOnlineQuestionActivity.VH target;

  @UiThread
  public StarOnlineQuestionActivity$VH_ViewBinding(StarOnlineQuestionActivity.VH target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is missing from the
    // layout or the view is not of the given class, so a layout lacking any of these ids fails
    // when the holder is created rather than at bind time.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WebImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", WebImageView.class);
    target.media_type = Utils.findRequiredViewAsType(source, R.id.media_type, "field 'media_type'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarOnlineQuestionActivity.VH target = this.target;
    // The target is read and cleared before the fields are nulled; a second unbind finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.message = null;
    target.status = null;
    target.cost = null;
    target.cover = null;
    target.media_type = null;
  }
}
