/*
 * Fills TestFragmentTwo's two view fields from the inflated root by id and clears them on unbind.
 * The field names passed in appear in the failure message when an id is missing or has the wrong
 * view type.
 */
package com.syrator.time.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class TestFragmentTwo_ViewBinding implements Unbinder {
  private TestFragmentTwo target;

  @UiThread
  public TestFragmentTwo_ViewBinding(TestFragmentTwo target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragmentTwo target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
    target.mEditText = null;
  }
}
