/*
 * Binds the two status text views of UnverifiedActivity and routes clicks on its button to the
 * activity's onClick, undoing both in unbind.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class UnverifiedActivity_ViewBinding implements Unbinder {
  private UnverifiedActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View viewButton;

  @UiThread
  public UnverifiedActivity_ViewBinding(final UnverifiedActivity target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'mTvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    viewButton = view;
    // ButterKnife's debouncing listener ignores a second click within the same frame as the first,
    // so a double tap starts the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnverifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvResult = null;

    // Removing the listener stops a late click from calling into an activity whose views were
    // already cleared.
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
