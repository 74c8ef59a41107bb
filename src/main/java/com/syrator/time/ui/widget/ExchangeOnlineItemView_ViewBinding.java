/*
 * Assigns each @BindView field of an ExchangeOnlineItemView from the source hierarchy by id and
 * type, throwing with the field's name if a view is missing or has the wrong type, and nulls the
 * fields again on unbind. unbind may run only once, because it clears the target first and the
 * next call then throws.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ExchangeOnlineItemView_ViewBinding implements Unbinder {
    /**
     * Null after unbind.
     */
    private ExchangeOnlineItemView target;

    @UiThread
    public ExchangeOnlineItemView_ViewBinding(ExchangeOnlineItemView target, View source) {
        this.target = target;

        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mLockLayout = Utils.findRequiredViewAsType(source, R.id.lock_layout, "field 'mLockLayout'", LinearLayout.class);
        target.mLockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'mLockIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeOnlineItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCover = null;
        target.mAvatar = null;
        target.mName = null;
        target.mLockLayout = null;
        target.mLockIv = null;
    }
}
