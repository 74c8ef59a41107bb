/*
 * Binds ScreenSlidePageFragment.mText to the TextView with id text under the given root. It clears
 * that field on unbind and throws if unbind is called a second time.
 */
package com.syrator.time.test.transformer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class ScreenSlidePageFragment_ViewBinding implements Unbinder {
  private ScreenSlidePageFragment target;

  @UiThread
  public ScreenSlidePageFragment_ViewBinding(ScreenSlidePageFragment target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenSlidePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mText = null;
  }
}
