/*
 * Wires the views of the top-up screen into the fields of a TopupActivity and later clears them.
 * The constructor looks up ten views under the given root and assigns them to the activity's
 * fields. Unbind drops every one of those references and refuses to run a second time.
 * Construction must come before unbind, and the activity may use the fields only between the two.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class TopupActivity_ViewBinding implements Unbinder
{
    /**
     * Activity being bound; set in the constructor and nulled by unbind, which is how a repeated
     * unbind is detected.
     */
    private TopupActivity target;

    @UiThread
    public TopupActivity_ViewBinding(TopupActivity target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.mMoneyListLayout = Utils.findRequiredViewAsType(source, R.id.money_list_layout, "field 'mMoneyListLayout'", LinearLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
        target.mEditTextAmount = Utils.findRequiredViewAsType(source, R.id.editText_amount, "field 'mEditTextAmount'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mButtonPay = Utils.findRequiredViewAsType(source, R.id.button_pay, "field 'mButtonPay'", Button.class);
        target.mActivityTopup = Utils.findRequiredViewAsType(source, R.id.activity_topup, "field 'mActivityTopup'", LinearLayout.class);
        target.mTextviewBankname = Utils.findRequiredViewAsType(source, R.id.textview_bankname, "field 'mTextviewBankname'", TextView.class);
        target.mTopUrl = Utils.findRequiredViewAsType(source, R.id.top_url, "field 'mTopUrl'", TextView.class);
        target.mIconMethod = Utils.findRequiredViewAsType(source, R.id.icon_method, "field 'mIconMethod'", WebImageView.class);
        target.mLayoutBankname = Utils.findRequiredViewAsType(source, R.id.layout_bankname, "field 'mLayoutBankname'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TopupActivity target = this.target;
        // A second unbind finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the activity from holding on to its view tree once
        // unbound, so the fields must not be used after this point.
        target.mMoneyListLayout = null;
        target.mTitleBar = null;
        target.mEditTextAmount = null;
        target.mRecyclerView = null;
        target.mButtonPay = null;
        target.mActivityTopup = null;
        target.mTextviewBankname = null;
        target.mTopUrl = null;
        target.mIconMethod = null;
        target.mLayoutBankname = null;
    }
}
