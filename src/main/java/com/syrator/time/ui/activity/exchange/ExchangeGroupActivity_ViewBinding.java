/*
 * Wires the activity's views from a source view and later undoes that wiring. The constructor
 * looks up each required view by id, casts it to its field type and stores it on the target. The
 * exchange button and the address row also get debounced click listeners that forward to
 * target.onClick, and they are kept here so that unbind can detach them. unbind clears every field
 * and listener and can succeed only once.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class ExchangeGroupActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks bindings that are already cleared.
     */
    private ExchangeGroupActivity target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View exchangeBtnView;
    private View addressLayoutView;

    @UiThread
    public ExchangeGroupActivity_ViewBinding(final ExchangeGroupActivity target, View source) {
        this.target = target;

        View view;
        // A failed lookup names both the field and the method in its message. Because this view is
        // stored and also given a listener, it goes through findRequiredView and castView
        // separately.
        view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'mExchangeBtn' and method 'onClick'");
        target.mExchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'mExchangeBtn'", Button.class);
        exchangeBtnView = view;
        // The debouncing listener ignores a further click in the same frame, so a rapid double tap
        // reaches onClick and its confirm dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.mExchangeNeed = Utils.findRequiredViewAsType(source, R.id.exchange_need_tv, "field 'mExchangeNeed'", TextView.class);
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
        // Copying to a local lets the field be cleared first, so a second unbind sees null and
        // throws.
        ExchangeGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExchangeBtn = null;
        target.mCover = null;
        target.mTitle = null;
        target.mExchangeNeed = null;
        target.mTitleBar = null;
        target.mEmail = null;
        target.mAddressTv = null;
        target.mMark = null;
        target.mEmailLayout = null;
        target.mAddressLayout = null;
        target.mUsrInfo = null;

        // Listeners are detached so the views no longer call into the activity after unbinding.
        exchangeBtnView.setOnClickListener(null);
        exchangeBtnView = null;
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;
    }
}
