/*
 * Assigns the eight views of an ExchangeGroupAdapter.ViewHolder row by id, and nulls them on
 * unbind. Some field names differ from their ids: time comes from time_tv, cost from need_cost,
 * btn from join_btn and recyclerView from joiners_rlv. A missing view, or one of another type,
 * makes the constructor throw with the field's name.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ExchangeGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ExchangeGroupAdapter.ViewHolder target;

    @UiThread
    public ExchangeGroupAdapter$ViewHolder_ViewBinding(ExchangeGroupAdapter.ViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WebImageView.class);
        target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
        target.cost = Utils.findRequiredViewAsType(source, R.id.need_cost, "field 'cost'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", WebImageView.class);
        target.exchange_name = Utils.findRequiredViewAsType(source, R.id.exchange_name, "field 'exchange_name'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.join_btn, "field 'btn'", TextView.class);
        // Must be set before the ViewHolder constructor attaches the joiner layout manager and
        // adapter to this view.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.joiners_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeGroupAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail the check above and throw
        // IllegalStateException.
        this.target = null;

        target.avatar = null;
        target.product_name = null;
        target.time = null;
        target.cost = null;
        target.cover = null;
        target.exchange_name = null;
        target.btn = null;
        target.recyclerView = null;
    }
}
