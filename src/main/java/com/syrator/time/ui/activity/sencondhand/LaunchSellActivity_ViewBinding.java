/*
 * Connects the activity's annotated fields and handlers to its layout views and removes those
 * connections again. The constructor looks up each required view by id, casts it to the field type
 * and assigns it to the target. The two input fields get text watchers that forward
 * afterTextChanged to inputPrice and inputCount, and the three clickable views get debouncing
 * listeners that forward to onClick. Views and watchers are kept in fields so unbind can detach
 * exactly what was attached; unbind may run once.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class LaunchSellActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
     */
    private LaunchSellActivity target;

    /**
     * Kept so unbind can remove the listeners; removeTextChangedListener needs the same watcher
     * instance that was added.
     */
    private View priceView;
    private TextWatcher priceTextWatcher;
    private View countView;
    private TextWatcher countTextWatcher;
    private View closeView;
    private View confirmView;

    @UiThread
    public LaunchSellActivity_ViewBinding(final LaunchSellActivity target, View source) {
        this.target = target;

        // The string names the field and method that need the view, for the lookup's error message
        // when a required view is missing.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'mTvDes'", TextView.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", WebImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
        target.mTvHave = Utils.findRequiredViewAsType(source, R.id.tvHave, "field 'mTvHave'", TextView.class);
        priceView = Utils.findRequiredView(source, R.id.etInputPrice, "field 'mEtInputPrice' and method 'inputPrice'");
        target.mEtInputPrice = Utils.castView(priceView, R.id.etInputPrice, "field 'mEtInputPrice'", EditText.class);
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
        // inputPrice; the other two callbacks are empty.
        priceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.inputPrice(editable);
            }
        };
        ((TextView) priceView).addTextChangedListener(priceTextWatcher);
        countView = Utils.findRequiredView(source, R.id.etInputCount, "field 'mEtInputCount' and method 'inputCount'");
        target.mEtInputCount = Utils.castView(countView, R.id.etInputCount, "field 'mEtInputCount'", EditText.class);
        countTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.inputCount(editable);
            }
        };
        ((TextView) countView).addTextChangedListener(countTextWatcher);
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'mTvTotalAmount'", TextView.class);
        confirmView = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
        target.mBtnConfirm = Utils.castView(confirmView, R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
        // DebouncingOnClickListener filters rapid repeated clicks, then doClick hands the view to
        // onClick so its id switch picks the action.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'mTvWarn'", TextView.class);
        // The close and value views have no fields in the activity, so only their click listeners
        // are attached.
        closeView = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        valueView = Utils.findRequiredView(source, R.id.tvValue, "method 'onClick'");
        valueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call because target is already null; otherwise
     * clears every view field on the activity, then detaches the watchers and click listeners and
     * drops the references held here.
     */
    @Override
    @CallSuper
    public void unbind() {
        LaunchSellActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from referring to views after unbinding.
        target.mTvTitle = null;
        target.mTvDes = null;
        target.mImgAvatar = null;
        target.mTvUserName = null;
        target.mTvHave = null;
        target.mEtInputPrice = null;
        target.mEtInputCount = null;
        target.mTvTotalAmount = null;
        target.mBtnConfirm = null;
        target.mTvWarn = null;

        ((TextView) priceView).removeTextChangedListener(priceTextWatcher);
        priceTextWatcher = null;
        priceView = null;
        ((TextView) countView).removeTextChangedListener(countTextWatcher);
        countTextWatcher = null;
        countView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        valueView.setOnClickListener(null);
        valueView = null;
    }

    /**
     * Holds the value label so unbind can clear its click listener; assigned in the constructor
     * like the other views.
     */
    private View valueView;
}
