/*
 * Binds OneTimePaymentActivity's avatar, name and cash card views and routes the close button to
 * its onClick, on top of the base binding for the payment mode view. unbind reverses this and then
 * lets the base release its own field.
 */
package com.syrator.time.ui.activity.payment;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class OneTimePaymentActivity_ViewBinding extends BasePaymentActivity_ViewBinding {
  private OneTimePaymentActivity target;

  private View btnCloseView;

  @UiThread
  public OneTimePaymentActivity_ViewBinding(final OneTimePaymentActivity target, View source) {
    // Runs first so mPaymentModeView is bound before this class's views.
    super(target, source);

    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", WebImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mCashPaymentView = Utils.findRequiredViewAsType(source, R.id.cashPaymentView, "field 'mCashPaymentView'", CardView.class);
    View view;
    // The close button has no field; its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OneTimePaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mCashPaymentView = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    // Called last, after this class has cleared its own target, views and listener.
    super.unbind();
  }
}
