/*
 * Connects AddBankcardActivity to its layout. The constructor fetches nine views by id into the
 * activity's fields with type checks and casts the confirm button view into mBtnConfirm. It points
 * both btnConfirm and rlBankCard at the activity's single onClick(View), which tells them apart by
 * id. Clicks pass through debouncing listeners that filter rapid repeats. unbind clears all ten
 * fields and both listeners, and may run only once.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.ui.widget.NHEditTextCursorInRight;

public class AddBankcardActivity_ViewBinding implements Unbinder {
  private AddBankcardActivity target;

  /**
   * Both click views are kept so unbind can detach their listeners; rlBankCard has no field in the
   * activity.
   */
  private View viewBtnConfirm;
  private View viewRlBankCard;

  @UiThread
  public AddBankcardActivity_ViewBinding(final AddBankcardActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NHTitleBar.class);
    target.mEtPerson = Utils.findRequiredViewAsType(source, R.id.etPerson, "field 'mEtPerson'", NHEditTextCursorInRight.class);
    target.mEtIdNum = Utils.findRequiredViewAsType(source, R.id.etIdNum, "field 'mEtIdNum'", NHEditTextCursorInRight.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'mEtCardNum'", NHEditTextCursorInRight.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", WebImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'mTvBankName'", TextView.class);
    target.mTvBankDes = Utils.findRequiredViewAsType(source, R.id.tvBankDes, "field 'mTvBankDes'", TextView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'mEtPhoneNum'", NHEditTextCursorInRight.class);
    target.mEtSms = Utils.findRequiredViewAsType(source, R.id.etSms, "field 'mEtSms'", NHEditTextCursorInRight.class);
    // One lookup serves both the field and the click method, which is why the description used in
    // the error for a missing view names both.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
    // castView checks that this same view is a Button before storing it.
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners pass the clicked view, so the switch on getId in onClick picks submit or
    // showBankList.
    view = Utils.findRequiredView(source, R.id.rlBankCard, "method 'onClick'");
    viewRlBankCard = view;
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
    AddBankcardActivity target = this.target;
    // target becomes null after the first call, so a second unbind throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtPerson = null;
    target.mEtIdNum = null;
    target.mEtCardNum = null;
    target.imgIcon = null;
    target.mTvBankName = null;
    target.mTvBankDes = null;
    target.mEtPhoneNum = null;
    target.mEtSms = null;
    target.mBtnConfirm = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewRlBankCard.setOnClickListener(null);
    viewRlBankCard = null;
  }
}
