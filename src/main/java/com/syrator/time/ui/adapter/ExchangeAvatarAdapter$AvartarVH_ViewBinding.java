/*
 * Assigns the status layout, icon and text views of an ExchangeAvatarAdapter.AvartarVH from its
 * row by id, and nulls them on unbind. A lookup throws, naming the field, when a view is missing
 * or has another type.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class ExchangeAvatarAdapter$AvartarVH_ViewBinding implements Unbinder {
    private ExchangeAvatarAdapter.AvartarVH target;

    @UiThread
    public ExchangeAvatarAdapter$AvartarVH_ViewBinding(ExchangeAvatarAdapter.AvartarVH target, View source) {
        this.target = target;

        target.statusLl = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLl'", LinearLayout.class);
        target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeAvatarAdapter.AvartarVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above and throws.
        this.target = null;

        target.statusLl = null;
        target.statusIv = null;
        target.statusTv = null;
    }
}
