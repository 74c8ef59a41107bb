/*
 * Binds FindPwdMethodFragment's phone and email rows from the source view and gives each row its
 * own debouncing click listener. Both listeners forward to the same onClick, which decides the
 * channel from the clicked view's id. unbind nulls the fragment's fields, detaches both listeners
 * and throws if it is called a second time.
 */
package com.syrator.planet.ui.fragment.findpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class FindPwdMethodFragment_ViewBinding implements Unbinder {
  private FindPwdMethodFragment target;

  private View byPhoneView;

  private View byEmailView;

  @UiThread
  public FindPwdMethodFragment_ViewBinding(final FindPwdMethodFragment target, View source) {
    this.target = target;

    // A single local variable is reused for each lookup; the views are copied to fields so unbind
    // can reach them later.
    View view;
    view = Utils.findRequiredView(source, R.id.by_phone, "field 'mByPhoneRl' and method 'onClick'");
    target.mByPhoneRl = Utils.castView(view, R.id.by_phone, "field 'mByPhoneRl'", RelativeLayout.class);
    byPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.by_email, "field 'mByEmailRl' and method 'onClick'");
    target.mByEmailRl = Utils.castView(view, R.id.by_email, "field 'mByEmailRl'", RelativeLayout.class);
    byEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdMethodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mByPhoneRl = null;
    target.mByEmailRl = null;

    // The listeners are removed through the stored views, since the target's fields were nulled
    // just above.
    byPhoneView.setOnClickListener(null);
    byPhoneView = null;
    byEmailView.setOnClickListener(null);
    byEmailView = null;
  }
}
