/*
 * Binds a TitleVH holder's colour strip and title text from its item view and clears both through
 * the Unbinder contract. The colour strip is fetched as a plain View, so it needs no cast. unbind
 * nulls the holder reference first, so a second call throws.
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
public class StarStatActivity$TitleVH_ViewBinding implements Unbinder {
  private StarStatActivity.TitleVH target;

  @UiThread
  public StarStatActivity$TitleVH_ViewBinding(StarStatActivity.TitleVH target, View source) {
    this.target = target;

    target.mColorView = Utils.findRequiredView(source, R.id.colorView, "field 'mColorView'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarStatActivity.TitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
    target.mTitleTv = null;
  }
}
