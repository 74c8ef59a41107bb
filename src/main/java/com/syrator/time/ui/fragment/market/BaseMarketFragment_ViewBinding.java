/*
 * Looks up BaseMarketFragment's list and status layout in the inflated view by id and clears both
 * again on unbind. Both lookups are required, so a layout lacking either id fails when the binding
 * is built.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class BaseMarketFragment_ViewBinding implements Unbinder {
  private BaseMarketFragment target;

  @UiThread
  public BaseMarketFragment_ViewBinding(BaseMarketFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", DisplayStatusViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMarketFragment target = this.target;
    // A second unbind throws. The target reference is dropped first, so the binding no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mStatusLayout = null;
  }
}
