/*
 * Looks up the price, unit and step views of AuctionDialog's layout and routes clicks on add, sub
 * and offer to the dialog's onClick. unbind resets the fields and removes those three click
 * listeners.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class AuctionDialog_ViewBinding implements Unbinder {
  private AuctionDialog target;

  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View subView;
  private View addView;
  private View offerView;

  @UiThread
  public AuctionDialog_ViewBinding(AuctionDialog target, View source) {
    this.target = target;

    target.mCurrentMaxPrice = Utils.findRequiredViewAsType(source, R.id.current_max_price, "field 'mCurrentMaxPrice'", TextView.class);
    target.mUnit1 = Utils.findRequiredViewAsType(source, R.id.unit_1, "field 'mUnit1'", TextView.class);
    View view;
    // Looked up once and then cast, because the same view serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.sub, "field 'mSub' and method 'onClick'");
    target.mSub = Utils.castView(view, R.id.sub, "field 'mSub'", ImageView.class);
    subView = view;
    // The debouncing listener drops a second click that arrives before the first one's delayed
    // re-enable has run, so a quick double tap changes price only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCurrentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'mCurrentPrice'", TextView.class);
    target.mUnit2 = Utils.findRequiredViewAsType(source, R.id.unit_2, "field 'mUnit2'", TextView.class);
    target.mStep = Utils.findRequiredViewAsType(source, R.id.step, "field 'mStep'", TextView.class);
    // The offer button gets a click handler but no field.
    view = Utils.findRequiredView(source, R.id.offer, "method 'onClick'");
    offerView = view;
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
    AuctionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws before it reaches the listener resets.
    this.target = null;

    target.mCurrentMaxPrice = null;
    target.mUnit1 = null;
    target.mSub = null;
    target.mAdd = null;
    target.mCurrentPrice = null;
    target.mUnit2 = null;
    target.mStep = null;

    // Removing the listeners stops the views from holding a reference back to the dialog.
    subView.setOnClickListener(null);
    subView = null;
    addView.setOnClickListener(null);
    addView = null;
    offerView.setOnClickListener(null);
    offerView = null;
  }
}
