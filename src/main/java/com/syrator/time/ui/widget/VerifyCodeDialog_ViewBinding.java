/*
 * Connects VerifyCodeDialog's annotated fields to views in the inflated layout. Taps on the send,
 * back and close views go to the dialog's onClick through debouncing listeners. The constructor
 * looks up each view by id and throws if one is missing or has the wrong type. unbind clears every
 * field and click listener and may be called only once.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class VerifyCodeDialog_ViewBinding implements Unbinder {
    private VerifyCodeDialog target;

    /**
     * These keep the three clickable views so that unbind can remove their listeners.
     */
    private View view2131756146;
    private View view2131756145;
    private View view2131755277;

    @UiThread
    public VerifyCodeDialog_ViewBinding(final VerifyCodeDialog target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error message raised when the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'mSendCodeBtn' and method 'onClick'");
        target.mSendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'mSendCodeBtn'", Button.class);
        view2131756146 = view;
        // All three clickable views share the dialog's single onClick, which dispatches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescTv'", TextView.class);
        target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'mCodeLayout'", CodeLayout.class);

        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        view2131756145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onClick'");
        target.mCloseIv = Utils.castView(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
        view2131755277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        VerifyCodeDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSendCodeBtn = null;
        target.mTitleTv = null;
        target.mDescTv = null;
        target.mCodeLayout = null;
        target.mBackIv = null;
        target.mCloseIv = null;
        target.mEditText = null;
        target.mBtnCommit = null;

        // Removing the listeners drops the views' references to the dialog through the anonymous
        // listener classes.
        view2131756146.setOnClickListener(null);
        view2131756146 = null;

        view2131756145.setOnClickListener(null);
        view2131756145 = null;

        view2131755277.setOnClickListener(null);
        view2131755277 = null;
    }
}
