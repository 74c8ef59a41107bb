/*
 * Assigns PageTransformerTestActivity.mViewPager from the given root using R.id.viewPager and
 * nulls it on unbind. The lookup fails with a message naming the field if the view is missing or
 * is not a ViewPager.
 */
package com.syrator.time.test.transformer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class PageTransformerTestActivity_ViewBinding implements Unbinder {
  private PageTransformerTestActivity target;

  @UiThread
  public PageTransformerTestActivity_ViewBinding(PageTransformerTestActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageTransformerTestActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mViewPager = null;
  }
}
