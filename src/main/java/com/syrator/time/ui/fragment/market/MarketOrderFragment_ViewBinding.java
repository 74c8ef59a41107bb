/*
 * Assigns the six view fields of MarketOrderFragment from the inflated layout and nulls them again
 * in unbind. No listeners are attached here; the fragment wires its radio group and pager itself.
 * unbind can succeed once; a second call throws.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class MarketOrderFragment_ViewBinding implements Unbinder {
    private MarketOrderFragment target;

    @UiThread
    public MarketOrderFragment_ViewBinding(MarketOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // string names the field in that error.
        target.mRadioTodayDeal = Utils.findRequiredViewAsType(source, R.id.radio_today_deal, "field 'mRadioTodayDeal'", RadioButton.class);
        target.mRadioTodayEntrust = Utils.findRequiredViewAsType(source, R.id.radio_today_entrust, "field 'mRadioTodayEntrust'", RadioButton.class);
        target.mRadioPastDeal = Utils.findRequiredViewAsType(source, R.id.radio_past_deal, "field 'mRadioPastDeal'", RadioButton.class);
        target.mRadioPastEntrust = Utils.findRequiredViewAsType(source, R.id.radio_past_entrust, "field 'mRadioPastEntrust'", RadioButton.class);
        target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'mTypeLayout'", RadioGroup.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a repeated unbind hits the null check above.
        this.target = null;

        target.mRadioTodayDeal = null;
        target.mRadioTodayEntrust = null;
        target.mRadioPastDeal = null;
        target.mRadioPastEntrust = null;
        target.mTypeLayout = null;
        target.mContainer = null;
    }
}
