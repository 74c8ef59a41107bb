/*
 * Binds FindPayPwdActivity's Next button, name label, identity input, title bar and root view from
 * a source view and routes Next clicks to the activity's onClick. unbind nulls all five fields and
 * removes the click listener.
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

public class FindPayPwdActivity_ViewBinding implements Unbinder {
  private FindPayPwdActivity target;

  /**
   * Held so unbind can detach the listener after the activity's mNext field is nulled.
   */
  private View nextView;

  @UiThread
  public FindPayPwdActivity_ViewBinding(FindPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the field and the click hook; the description names both if the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next_btn, "field 'mNext'", Button.class);
    nextView = view;
    // Debounced, so a rapid double tap on Next does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mActualName = Utils.findRequiredViewAsType(source, R.id.actual_name, "field 'mActualName'", TextView.class);
    target.mIdentity = Utils.findRequiredViewAsType(source, R.id.identity_num, "field 'mIdentity'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitle'", NHTitleBar.class);
    // Taken as a plain View with no type check because the activity declares mRootView as View.
    target.mRootView = Utils.findRequiredView(source, R.id.rootview, "field 'mRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPayPwdActivity target = this.target;
    // unbind is single-use; the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
    target.mActualName = null;
    target.mIdentity = null;
    target.mTitle = null;
    target.mRootView = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
