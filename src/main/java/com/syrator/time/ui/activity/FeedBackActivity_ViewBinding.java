/*
 * Binds FeedBackActivity's input, count label, submit button and title bar from a source view and
 * sends submit-button clicks to the activity's onClick. unbind nulls those fields and detaches the
 * click listener.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's own mSubmit field is cleared.
   */
  private View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'mContentEt'", EditText.class);
    target.mLength = Utils.findRequiredViewAsType(source, R.id.content_length, "field 'mLength'", TextView.class);
    View view;
    // One lookup serves both the field and the click hook, and the description names both uses if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.submit_btn, "field 'mSubmit'", Button.class);
    submitView = view;
    // A DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;
    target.mLength = null;
    target.mSubmit = null;
    target.mTitle = null;

    // Detaching stops later clicks from reaching an activity whose fields are already null.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
