/*
 * Fills PurchasedFragment's six view fields from the inflated view and wires the purchasedDes
 * view's clicks to the fragment's onClick. That view is both a field and a click target, so the
 * binding keeps its own reference to it. On unbind it removes the listener through that reference
 * after nulling the fragment's fields. Missing views or mismatched types throw during construction
 * through ButterKnife's required lookups.
 */
package com.syrator.time.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class PurchasedFragment_ViewBinding implements Unbinder {
  private PurchasedFragment target;

  /**
   * Held separately because unbind nulls target.mPurchasedDes before it detaches the listener.
   */
  private View purchasedDesView;

  @UiThread
  public PurchasedFragment_ViewBinding(final PurchasedFragment target, View source) {
    this.target = target;

    target.mStatusViewLayout = Utils.findRequiredViewAsType(source, R.id.display_status_layout, "field 'mStatusViewLayout'", DisplayStatusViewLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    // Uses the untyped lookup because the field is declared as a plain View; the description names
    // both the field and the method, since either one needs the view.
    purchasedDesView = Utils.findRequiredView(source, R.id.purchasedDes, "field 'mPurchasedDes' and method 'onClick'");
    target.mPurchasedDes = purchasedDesView;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so onClick
    // is not run twice for one quick double tap.
    purchasedDesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, not this.target, so the click still works
        // without reading the field that unbind clears.
        target.onClick();
      }
    });
    target.mNotPurchasedDes = Utils.findRequiredViewAsType(source, R.id.notPurchaseDes, "field 'mNotPurchasedDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusViewLayout = null;
    target.mRecyclerView = null;
    target.mLayoutLoadmore = null;
    target.mLayoutPtr = null;
    target.mPurchasedDes = null;
    target.mNotPurchasedDes = null;

    // Detaching the listener drops the click listener's reference to the fragment from a view that
    // may outlive it.
    purchasedDesView.setOnClickListener(null);
    purchasedDesView = null;
  }
}
