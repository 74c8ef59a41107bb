/*
 * Binds the title bar field of UsualProblemActivity and attaches one click listener to each of its
 * nine help cells, all forwarding to the activity's onClick with the clicked view. Each cell's
 * view is also kept in a field of its own so unbind can detach the listener later. Construction
 * must come first; unbind clears everything and throws if called again.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class UsualProblemActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private UsualProblemActivity target;

  /**
   * One field per clickable cell, kept solely so unbind can remove its listener; set in the
   * constructor in the order the cells are looked up.
   */
  private View viewAboutCell;

  private View viewFeedbackCell;

  private View viewPresellCell;

  private View viewBuyCell;

  private View viewServerCell;

  private View viewVipServerCell;

  private View viewTransferCell;

  private View viewServFeeCell;

  private View viewExchangeCell;

  @UiThread
  public UsualProblemActivity_ViewBinding(final UsualProblemActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no title view or it is not an NHTitleBar.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
    // The text "method 'onClick'" names the target method in the error thrown when this id is
    // absent, since the view exists only to carry the click.
    view = Utils.findRequiredView(source, R.id.about_cell, "method 'onClick'");
    viewAboutCell = view;
    // Debouncing drops a repeat click within the same frame; the view is passed on so the
    // activity's switch can read its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.presell_cell, "method 'onClick'");
    viewPresellCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_cell, "method 'onClick'");
    viewBuyCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_cell, "method 'onClick'");
    viewTransferCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.serv_fee_cell, "method 'onClick'");
    viewServFeeCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_cell, "method 'onClick'");
    viewExchangeCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.server_cell, "method 'onClick'");
    viewServerCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_server_cell, "method 'onClick'");
    viewVipServerCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Registration order differs from field order, which has no effect since each cell keeps its
    // own field.
    view = Utils.findRequiredView(source, R.id.feedback_cell, "method 'onClick'");
    viewFeedbackCell = view;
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
    UsualProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the title is an activity field; the cells were never assigned to the activity, so they
    // are cleared here instead.
    target.mTitle = null;

    // Detaching each listener before dropping the reference stops a later click from reaching an
    // activity that is being torn down.
    viewAboutCell.setOnClickListener(null);
    viewAboutCell = null;
    viewPresellCell.setOnClickListener(null);
    viewPresellCell = null;
    viewBuyCell.setOnClickListener(null);
    viewBuyCell = null;
    viewTransferCell.setOnClickListener(null);
    viewTransferCell = null;
    viewServFeeCell.setOnClickListener(null);
    viewServFeeCell = null;
    viewExchangeCell.setOnClickListener(null);
    viewExchangeCell = null;
    viewServerCell.setOnClickListener(null);
    viewServerCell = null;
    viewVipServerCell.setOnClickListener(null);
    viewVipServerCell = null;
    viewFeedbackCell.setOnClickListener(null);
    viewFeedbackCell = null;
  }
}
