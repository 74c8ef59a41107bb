/*
 * Assigns each @BindView field of an ExchangeOfflineItemView from the source hierarchy, and nulls
 * them all again on unbind. Each lookup by id throws with the field's name if the view is missing
 * or has the wrong type, so the layout must contain all seven ids.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ExchangeOfflineItemView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind then throws.
     */
    private ExchangeOfflineItemView target;

    @UiThread
    public ExchangeOfflineItemView_ViewBinding(ExchangeOfflineItemView target, View source) {
        this.target = target;

        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
        target.mHave = Utils.findRequiredViewAsType(source, R.id.have, "field 'mHave'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
        target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'mUserInfo'", LinearLayout.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.tipIcon = Utils.findRequiredViewAsType(source, R.id.tip_icon, "field 'tipIcon'", WebImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeOfflineItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind is caught by the check above.
        this.target = null;

        target.mCover = null;
        target.mHave = null;
        target.mDesc = null;
        target.mUserInfo = null;
        target.mAvatar = null;
        target.mName = null;
        target.tipIcon = null;
    }
}
