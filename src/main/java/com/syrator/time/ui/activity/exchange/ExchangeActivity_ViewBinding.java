/*
 * Connects ExchangeActivity's annotated fields to views found under a source view, and sends
 * clicks on the exchange button and the address row to the activity's onClick. The constructor
 * looks up each required view by id and casts it to the field's type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind clears every field and listener and may run
 * only once.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null marks the binding as cleared.
   */
  private ExchangeActivity target;

  private View exchangeBtnView;

  private View addressLayoutView;

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is absent from the layout,
    // naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'mExchangeBtn' and method 'onClick'");
    target.mExchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'mExchangeBtn'", Button.class);
    exchangeBtnView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mExchangeNeed = Utils.findRequiredViewAsType(source, R.id.exchange_need_tv, "field 'mExchangeNeed'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.exchange_name, "field 'mName'", TextView.class);
    target.mSetAddress = Utils.findRequiredViewAsType(source, R.id.address_btn, "field 'mSetAddress'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressTv'", TextView.class);
    target.mMark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mMark'", EditText.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'onClick'");
    target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", ConstraintLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUsrInfo = Utils.findRequiredViewAsType(source, R.id.usr_info, "field 'mUsrInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExchangeBtn = null;
    target.mCover = null;
    target.mTitle = null;
    target.mExchangeNeed = null;
    target.mName = null;
    target.mSetAddress = null;
    target.mTitleBar = null;
    target.mEmail = null;
    target.mAddressTv = null;
    target.mMark = null;
    target.mEmailLayout = null;
    target.mAddressLayout = null;
    target.mUsrInfo = null;

    // Removing the listeners stops these views from holding the anonymous listeners that refer to
    // target.
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
  }
}
