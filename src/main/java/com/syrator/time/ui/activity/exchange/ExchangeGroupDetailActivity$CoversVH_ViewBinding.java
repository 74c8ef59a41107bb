/*
 * Finds the cover image view inside a CoversVH item view and assigns it to the holder's cover
 * field, then clears that field again on unbind.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ExchangeGroupDetailActivity$CoversVH_ViewBinding implements Unbinder {
    private ExchangeGroupDetailActivity.CoversVH target;

    @UiThread
    public ExchangeGroupDetailActivity$CoversVH_ViewBinding(ExchangeGroupDetailActivity.CoversVH target, View source) {
        this.target = target;

        // The lookup throws if cover_iv is missing from source or is not a WebImageView.
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover'", WebImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeGroupDetailActivity.CoversVH target = this.target;
        // A second unbind is rejected because the first call nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
    }
}
