/*
 * Binds a StatVH holder's title and value text views from its item view and clears them again
 * through the Unbinder contract. The constructor looks up and casts each id, failing if one is
 * absent. unbind nulls the holder reference before the fields, so a second call throws.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

@SuppressWarnings("all")
public class StarStatActivity$StatVH_ViewBinding implements Unbinder {
  private StarStatActivity.StatVH target;

  @UiThread
  public StarStatActivity$StatVH_ViewBinding(StarStatActivity.StatVH target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'mValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarStatActivity.StatVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mValueTv = null;
  }
}
