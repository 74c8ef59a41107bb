/*
 * Generated binder for TestFragmentOne that fills its nine text view fields from the fragment's
 * view. It also routes clicks on textView3 and textView9 to the fragment's onClick. Those two
 * clickable views are kept in private fields so unbind can detach their listeners. unbind clears
 * every field and may run only once.
 */
package com.syrator.time.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class TestFragmentOne_ViewBinding implements Unbinder {
  private TestFragmentOne target;

  private View textView3View;

  private View textView9View;

  @UiThread
  public TestFragmentOne_ViewBinding(final TestFragmentOne target, View source) {
    this.target = target;

    View view;
    target.mTextView0 = Utils.findRequiredViewAsType(source, R.id.textView0, "field 'mTextView0'", TextView.class);
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTextView1'", TextView.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
    // textView3 is both a field and a click target. So it is found once as a plain View, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.textView3, "field 'mTextView3' and method 'onClick'");
    target.mTextView3 = Utils.castView(view, R.id.textView3, "field 'mTextView3'", TextView.class);
    textView3View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to onClick, so
    // one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTextView5'", TextView.class);
    target.mTextView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'mTextView7'", TextView.class);
    target.mTextView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'mTextView8'", TextView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    // textView9 has no field in the fragment. Only its view reference is kept here, so its
    // listener can be detached later.
    view = Utils.findRequiredView(source, R.id.textView9, "method 'onClick'");
    textView9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragmentOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView0 = null;
    target.mTextView1 = null;
    target.mTextView2 = null;
    target.mTextView3 = null;
    target.mTextView4 = null;
    target.mTextView5 = null;
    target.mTextView7 = null;
    target.mTextView8 = null;
    target.textView10 = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which refer
    // to the fragment.
    textView3View.setOnClickListener(null);
    textView3View = null;
    textView9View.setOnClickListener(null);
    textView9View = null;
  }
}
