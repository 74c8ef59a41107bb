/*
 * Binds MyBankCardActivity's ten view fields to the inflated layout and routes clicks on tvChange
 * to the activity's no-argument onClick. The constructor finds each required id under source,
 * casts it and stores it in the activity. Only tvChange also gets a debouncing click listener, and
 * its view is kept so unbind can remove that listener. unbind runs once, nulling the fields and
 * the listener reference.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  private View tvChangeView;

  /**
   * Must run on the main thread after inflation. A missing id or a view of the wrong type throws,
   * naming the field in the message.
   */
  @UiThread
  public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mTvCardHolder = Utils.findRequiredViewAsType(source, R.id.tvCardHolder, "field 'mTvCardHolder'", TextView.class);
    target.mCardHolder = Utils.findRequiredViewAsType(source, R.id.cardHolder, "field 'mCardHolder'", RelativeLayout.class);
    target.mTvIdNumber = Utils.findRequiredViewAsType(source, R.id.tvIdNumber, "field 'mTvIdNumber'", TextView.class);
    target.mIconBank = Utils.findRequiredViewAsType(source, R.id.iconBank, "field 'mIconBank'", WebImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'mTvBankName'", TextView.class);
    target.mTvBankDes = Utils.findRequiredViewAsType(source, R.id.tvBankDes, "field 'mTvBankDes'", TextView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'mTvCardNumber'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    // tvChange is both a field and a click target, so it is looked up once, cast, and then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvChange, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = Utils.castView(view, R.id.tvChange, "field 'mTvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the activity's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvCardHolder = null;
    target.mCardHolder = null;
    target.mTvIdNumber = null;
    target.mIconBank = null;
    target.mTvBankName = null;
    target.mTvBankDes = null;
    target.mTvCardNumber = null;
    target.mTvDesc = null;
    target.mTvChange = null;

    // Removing the listener stops the view from holding the anonymous class that captures the
    // activity.
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
