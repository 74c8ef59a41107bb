/*
 * Fills ChangeBankCardSucActivity's title bar and Done button fields from a view tree, then clears
 * them again. The constructor looks up each view by id and type and fails if one is missing or of
 * the wrong class. unbind nulls both fields and drops the target, so it works only once.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class ChangeBankCardSucActivity_ViewBinding implements Unbinder {

    private ChangeBankCardSucActivity target;

    @UiThread
    public ChangeBankCardSucActivity_ViewBinding(ChangeBankCardSucActivity target, View source) {
        this.target = target;
        // The quoted field name only labels the error raised when the id is absent or the view has
        // another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NHTitleBar.class);
        target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'mBtnDone'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeBankCardSucActivity target = this.target;
        // target is nulled on the first unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mBtnDone = null;
    }
}
