/*
 * Fills the nine view fields of PaymentModeView from the inflated layout and clears them again on
 * unbind. Each id is looked up in source, and the lookup fails if a view is missing or, for the
 * typed lookups, is not of the expected class. unbind may run only once per binding, because a
 * second call throws.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class PaymentModeView_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and nulled by unbind. null marks the bindings as already cleared.
     */
    private PaymentModeView target;

    @UiThread
    public PaymentModeView_ViewBinding(PaymentModeView target, View source)
    {
        this.target = target;
        target.mBalancePay = Utils.findRequiredViewAsType(source,
                R.id.balancePay, "field 'mBalancePay'", PaymentModeItem.class);
        target.mWechatPay = Utils.findRequiredViewAsType(source,
                R.id.wechatPay, "field 'mWechatPay'", PaymentModeItem.class);
        target.mAliPay = Utils.findRequiredViewAsType(source,
                R.id.aliPay, "field 'mAliPay'", PaymentModeItem.class);
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source,
                R.id.tvTotalAmount, "field 'mTvTotalAmount'", TextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source,
                R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
        target.mTimeFirst = Utils.findRequiredViewAsType(source,
                R.id.timeFirst, "field 'mTimeFirst'", PaymentModeItem.class);
        target.mBalanceFirst = Utils.findRequiredViewAsType(source,
                R.id.balanceFirst, "field 'mBalanceFirst'", PaymentModeItem.class);
        target.mOtherPayment = Utils.findRequiredViewAsType(source,
                R.id.otherPayment, "field 'mOtherPayment'", ConstraintLayout.class);
        // mLine is declared as a plain View, so the untyped lookup is used and no class check is
        // made.
        target.mLine = Utils.findRequiredView(source, R.id.line,
                "field 'mLine'");
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PaymentModeView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call reaches the IllegalStateException
        // above.
        this.target = null;

        target.mBalancePay = null;
        target.mWechatPay = null;
        target.mAliPay = null;
        target.mTvTotalAmount = null;
        target.mBtnConfirm = null;
        target.mTimeFirst = null;
        target.mBalanceFirst = null;
        target.mOtherPayment = null;
        target.mLine = null;
    }
}
