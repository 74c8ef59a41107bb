/*
 * Connects each @BindView field of DealRecordViewHolder to its view in the row, and clears those
 * fields again. The constructor looks up eleven views by id under source and assigns them straight
 * into the holder's fields. Each lookup throws, naming the field, when the id is absent or the
 * view has another type. unbind nulls the same eleven fields and may be called only once.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class DealRecordViewHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the binding as already released.
     */
    private DealRecordViewHolder target;

    @UiThread
    public DealRecordViewHolder_ViewBinding(DealRecordViewHolder target, View source) {
        this.target = target;

        // The string only names the field in the exception raised when the view is missing or of
        // the wrong type.
        target.mEntrustAmount = Utils.findRequiredViewAsType(source, R.id.entrust_amount, "field 'mEntrustAmount'", TextView.class);
        target.mDealAmount = Utils.findRequiredViewAsType(source, R.id.deal_amount, "field 'mDealAmount'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mPriceAmount = Utils.findRequiredViewAsType(source, R.id.price_amount, "field 'mPriceAmount'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
        target.mTotalTypeTv = Utils.findRequiredViewAsType(source, R.id.total_type, "field 'mTotalTypeTv'", TextView.class);
        target.mPriceTypeTv = Utils.findRequiredViewAsType(source, R.id.price_type, "field 'mPriceTypeTv'", TextView.class);
        target.mInterestBtn = Utils.findRequiredViewAsType(source, R.id.btn_interest, "field 'mInterestBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DealRecordViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind fails the check above.
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.mEntrustAmount = null;
        target.mDealAmount = null;
        target.mPrice = null;
        target.mAvatar = null;
        target.mName = null;
        target.mPriceAmount = null;
        target.mTime = null;
        target.mStatus = null;
        target.mTotalTypeTv = null;
        target.mPriceTypeTv = null;
        target.mInterestBtn = null;
    }
}
