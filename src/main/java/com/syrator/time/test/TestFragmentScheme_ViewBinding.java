/*
 * Generated binder that sets the fragment's RecyclerView and EditText fields from its view and
 * sets them to null on unbind. Each lookup throws if the id is missing or the view has another
 * type.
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

public class TestFragmentScheme_ViewBinding implements Unbinder {
  private TestFragmentScheme target;

  @UiThread
  public TestFragmentScheme_ViewBinding(TestFragmentScheme target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragmentScheme target = this.target;
    // A repeated unbind sees target already null and throws. A fresh binding is needed before
    // unbinding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditText = null;
  }
}
