/*
 * Binds the fragment's sell and buy buttons and its hourglass layout from the inflated view.
 * Clicks on sell, buy and close all go to the fragment's single onClick method through debouncing
 * listeners. The constructor keeps each clicked view so that unbind can later null the fragment's
 * fields and remove those listeners. unbind can succeed once; a second call throws.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.TradeHourglassLayout;

public class MarketDetailPageThreeFragment_ViewBinding implements Unbinder {
  private MarketDetailPageThreeFragment target;

  /**
   * Held only so that unbind can remove the click listener. viewBtnBuy and viewBtnClose serve the
   * same purpose for their buttons.
   */
  private View viewBtnSell;

  private View viewBtnBuy;

  private View viewBtnClose;

  @UiThread
  public MarketDetailPageThreeFragment_ViewBinding(final MarketDetailPageThreeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btnSell, "field 'mBtnSell' and method 'onClick'");
    target.mBtnSell = Utils.castView(view, R.id.btnSell, "field 'mBtnSell'", Button.class);
    viewBtnSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'mBtnBuy' and method 'onClick'");
    target.mBtnBuy = Utils.castView(view, R.id.btnBuy, "field 'mBtnBuy'", Button.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mHourglassLayout = Utils.findRequiredViewAsType(source, R.id.hourglassLayout, "field 'mHourglassLayout'", TradeHourglassLayout.class);
    // The close button is bound for clicks only, so no field on the target is assigned for it.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDetailPageThreeFragment target = this.target;
    // target is cleared below, so a repeated unbind is caught here rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSell = null;
    target.mBtnBuy = null;
    target.mHourglassLayout = null;

    // Removing the listeners drops the anonymous classes' references to the fragment once it is
    // unbound.
    viewBtnSell.setOnClickListener(null);
    viewBtnSell = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
