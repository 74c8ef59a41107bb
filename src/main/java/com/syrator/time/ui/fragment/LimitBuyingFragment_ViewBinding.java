/*
 * ButterKnife binding for LimitBuyingFragment: it assigns the status layout, list, buy button and
 * time text to the fragment's fields and forwards buy-button clicks to the fragment's no-argument
 * onClick. unbind clears those fields, removes the click listener and drops the fragment
 * reference, so a second call throws.
 */
package com.syrator.time.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class LimitBuyingFragment_ViewBinding implements Unbinder {
  private LimitBuyingFragment target;

  private View btnBuyView;

  @UiThread
  public LimitBuyingFragment_ViewBinding(final LimitBuyingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the inflated layout or the view has
    // another type.
    target.mStatusViewLayout = Utils.findRequiredViewAsType(source, R.id.display_status_layout, "field 'mStatusViewLayout'", DisplayStatusViewLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A single lookup supplies both the btnBuy field and the click target, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    // The clicked view is not passed on, because the fragment's onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitBuyingFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusViewLayout = null;
    target.mRecyclerView = null;
    target.btnBuy = null;
    target.tvTime = null;

    // Removing the listener releases the anonymous listener that holds the fragment.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
