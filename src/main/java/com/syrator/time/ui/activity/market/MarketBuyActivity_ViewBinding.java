/*
 * Connects MarketBuyActivity to its layout by filling the activity's view fields by id. It also
 * wires click, text-change and editor-action events to the activity's onClick, inputPrice,
 * inputCount and onEditorAction methods. Each view that gets a listener is also kept in a field of
 * its own, along with both TextWatcher instances, so unbind can detach exactly those listeners
 * after it has nulled the activity's fields. The constructor needs the inflated layout as source,
 * and unbind can run only once.
 */
package com.syrator.time.ui.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.GestureAdjustLayout;
import com.syrator.time.ui.widget.TradeHourglassLayout;

public class MarketBuyActivity_ViewBinding implements Unbinder {
  private MarketBuyActivity target;

  /**
   * Views with listeners are held here instead of being read back from the target, because unbind
   * nulls the target's fields first and the close button has no target field at all.
   */
  private View btnBuyView;
  private View totalWarnView;
  private View confirmView;
  private View closeView;
  /**
   * The watcher instance is kept so removeTextChangedListener receives the same object that was
   * added.
   */
  private TextWatcher inputPriceWatcher;
  private View inputPriceView;
  private TextWatcher inputCountWatcher;
  private View inputCountView;
  private View cancelView;

  @UiThread
  public MarketBuyActivity_ViewBinding(MarketBuyActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener.
    View view;
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'mTvSubtitle'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.mHourglassLayout = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mHourglassLayout'", TradeHourglassLayout.class);
    // findRequiredView throws, naming the field and method in its description, when the id is
    // absent; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'mBtnBuy' and method 'onClick'");
    target.mBtnBuy = Utils.castView(view, R.id.btnBuy, "field 'mBtnBuy'", Button.class);
    btnBuyView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The buy, cancel, total-warning, confirm and close views all call this same
        // target.onClick, passing the clicked view.
        target.onClick(p0);
      }
    });
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'mTvResult'", TextView.class);
    target.mTvResultTitle = Utils.findRequiredViewAsType(source, R.id.tvResultTitle, "field 'mTvResultTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etInputPrice, "field 'mEtInputPrice' and method 'inputPrice'");
    target.mEtInputPrice = Utils.castView(view, R.id.etInputPrice, "field 'mEtInputPrice'", EditText.class);
    inputPriceView = view;
    inputPriceWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards the text, so inputPrice gets the finished Editable after
        // every edit; the other two callbacks are empty.
        target.inputPrice(p0);
      }
    };
    ((TextView) view).addTextChangedListener(inputPriceWatcher);
    target.mTvHaveTime = Utils.findRequiredViewAsType(source, R.id.tvHaveTime, "field 'mTvHaveTime'", TextView.class);
    // This field gets both an editor-action listener and a text watcher.
    view = Utils.findRequiredView(source, R.id.etInputCount, "field 'mEtInputCount', method 'onEditorAction', and method 'inputCount'");
    target.mEtInputCount = Utils.castView(view, R.id.etInputCount, "field 'mEtInputCount'", EditText.class);
    inputCountView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id reaches the activity; its boolean result goes back to the view as
        // whether the action was handled.
        return target.onEditorAction(p1);
      }
    });
    inputCountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // As with the price, every edit of the count reaches inputCount through afterTextChanged.
        target.inputCount(p0);
      }
    };
    ((TextView) view).addTextChangedListener(inputCountWatcher);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'mTvTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTotalWarn, "field 'mTvTotalWarn' and method 'onClick'");
    target.mTvTotalWarn = Utils.castView(view, R.id.tvTotalWarn, "field 'mTvTotalWarn'", TextView.class);
    totalWarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tvBeyondHint, "field 'mTvWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain View lookups need no cast, so these fields accept whatever view type the layout holds.
    target.mConfirmLayout = Utils.findRequiredView(source, R.id.llConfirm, "field 'mConfirmLayout'");
    target.inputView = Utils.findRequiredView(source, R.id.inputView, "field 'inputView'");
    target.adjustCount = Utils.findRequiredViewAsType(source, R.id.adjustCountLayout, "field 'adjustCount'", GestureAdjustLayout.class);
    target.adjustPrice = Utils.findRequiredViewAsType(source, R.id.adjustPriceLayout, "field 'adjustPrice'", GestureAdjustLayout.class);
    // The close button gets only a click listener; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    closeView = view;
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
    MarketBuyActivity target = this.target;
    // target is nulled just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubtitle = null;
    target.rlContainer = null;
    target.rlContent = null;
    target.mHourglassLayout = null;
    target.mBtnBuy = null;
    target.mTvResult = null;
    target.mTvResultTitle = null;
    target.mEtInputPrice = null;
    target.mTvHaveTime = null;
    target.mEtInputCount = null;
    target.mTvCancel = null;
    target.mTvTotalAmount = null;
    target.mTvTotalWarn = null;
    target.mTvWarn = null;
    target.mBtnConfirm = null;
    target.mConfirmLayout = null;
    target.inputView = null;
    target.adjustCount = null;
    target.adjustPrice = null;

    // Listeners are detached through the kept references, so the views stop calling into the
    // activity after unbinding.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    ((TextView) inputPriceView).removeTextChangedListener(inputPriceWatcher);
    inputPriceWatcher = null;
    inputPriceView = null;
    ((TextView) inputCountView).setOnEditorActionListener(null);
    ((TextView) inputCountView).removeTextChangedListener(inputCountWatcher);
    inputCountWatcher = null;
    inputCountView = null;
    // The cancel, warning, confirm and close views each carry a click listener, which is cleared
    // along with the kept reference.
    cancelView.setOnClickListener(null);
    cancelView = null;
    totalWarnView.setOnClickListener(null);
    totalWarnView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
