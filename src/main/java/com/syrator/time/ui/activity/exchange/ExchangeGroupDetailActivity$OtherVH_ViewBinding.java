/*
 * Finds the four item views of an OtherVH holder inside its item view: cover image, name, end time
 * and remaining count. It assigns them to the holder's fields, and unbind nulls all four so the
 * holder stops referencing the views.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ExchangeGroupDetailActivity$OtherVH_ViewBinding implements Unbinder {
    private ExchangeGroupDetailActivity.OtherVH target;

    @UiThread
    public ExchangeGroupDetailActivity$OtherVH_ViewBinding(ExchangeGroupDetailActivity.OtherVH target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source, so any layout used with OtherVH must
        // contain all four ids.
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
        target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time'", TextView.class);
        target.left_count = Utils.findRequiredViewAsType(source, R.id.left_count_tv, "field 'left_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeGroupDetailActivity.OtherVH target = this.target;
        // A second unbind throws, since the first one already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.name = null;
        target.end_time = null;
        target.left_count = null;
    }
}
