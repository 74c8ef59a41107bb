/*
 * Generated binder that sets the fragment's two text view fields from its view and sets them to
 * null again on unbind. A missing id or wrong view type makes the lookup throw.
 */
package com.syrator.time.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class TestFragmentThree_ViewBinding implements Unbinder {
  private TestFragmentThree target;

  @UiThread
  public TestFragmentThree_ViewBinding(TestFragmentThree target, View source) {
    this.target = target;

    target.mTextView0 = Utils.findRequiredViewAsType(source, R.id.textView0, "field 'mTextView0'", TextView.class);
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTextView1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragmentThree target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView0 = null;
    target.mTextView1 = null;
  }
}
