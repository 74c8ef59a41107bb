/*
 * Connects ExchangeSuccessActivity's annotated fields and its click handler to the views inside a
 * given source view, and later undoes that. The constructor looks up each view by id, checks its
 * type and stores it in the activity. It also registers a debounced click listener on the finish
 * button that forwards to the activity's onClick. unbind clears those fields and removes the
 * listener.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class ExchangeSuccessActivity_ViewBinding implements Unbinder {
  private ExchangeSuccessActivity target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View clickView;

  @UiThread
  public ExchangeSuccessActivity_ViewBinding(ExchangeSuccessActivity target, View sourceView) {
    this.target = target;

    target.mProductNameTv = Utils.findRequiredViewAsType(sourceView, R.id.product_name, "field 'mProductNameTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(sourceView, R.id.title, "field 'mTitle'", NHTitleBar.class);
    target.mEmail = Utils.findRequiredViewAsType(sourceView, R.id.receive_email, "field 'mEmail'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(sourceView, R.id.receive_address, "field 'mAddress'", TextView.class);
    target.mUsrInfo = Utils.findRequiredViewAsType(sourceView, R.id.user_info, "field 'mUsrInfo'", TextView.class);
    target.mMark = Utils.findRequiredViewAsType(sourceView, R.id.mark, "field 'mMark'", TextView.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(sourceView, R.id.email_layout, "field 'mEmailLayout'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(sourceView, R.id.address_layout, "field 'mAddressLayout'", ConstraintLayout.class);
    target.mMarkLayout = Utils.findRequiredViewAsType(sourceView, R.id.mark_layout, "field 'mMarkLayout'", LinearLayout.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(sourceView, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
    target.mTipIv1 = Utils.findRequiredViewAsType(sourceView, R.id.tip_icon1, "field 'mTipIv1'", ImageView.class);
    target.mTipIv2 = Utils.findRequiredViewAsType(sourceView, R.id.tip_icon2, "field 'mTipIv2'", ImageView.class);
    target.mTipIv3 = Utils.findRequiredViewAsType(sourceView, R.id.tip_icon3, "field 'mTipIv3'", ImageView.class);
    target.mLineIv1 = Utils.findRequiredViewAsType(sourceView, R.id.line1, "field 'mLineIv1'", ImageView.class);
    target.mLineIv2 = Utils.findRequiredViewAsType(sourceView, R.id.line2, "field 'mLineIv2'", ImageView.class);
    target.mLineIv3 = Utils.findRequiredViewAsType(sourceView, R.id.line3, "field 'mLineIv3'", ImageView.class);
    // One lookup serves both the mBtn field and the click handler, which is why the error
    // description names both.
    View view = Utils.findRequiredView(sourceView, R.id.finish_btn, "field 'mBtn' and method 'onClick'");
    target.mBtn = Utils.castView(view, R.id.finish_btn, "field 'mBtn'", Button.class);
    clickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStatusTv = Utils.findRequiredViewAsType(sourceView, R.id.status_tv, "field 'mStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any repeated call hits the check above.
    this.target = null;

    target.mProductNameTv = null;
    target.mTitle = null;
    target.mEmail = null;
    target.mAddress = null;
    target.mUsrInfo = null;
    target.mMark = null;
    target.mEmailLayout = null;
    target.mAddressLayout = null;
    target.mMarkLayout = null;
    target.mHeaderLayout = null;
    target.mTipIv1 = null;
    target.mTipIv2 = null;
    target.mTipIv3 = null;
    target.mLineIv1 = null;
    target.mLineIv2 = null;
    target.mLineIv3 = null;
    target.mBtn = null;
    target.mStatusTv = null;

    // Detaching the listener stops later clicks from calling into the released activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
