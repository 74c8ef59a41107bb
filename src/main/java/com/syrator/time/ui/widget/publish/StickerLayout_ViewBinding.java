/*
 * Fills and clears the three view fields of a StickerLayout from the inflated sticker layout, as
 * ButterKnife.bind in that class requires.
 */
package com.syrator.time.ui.widget.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class StickerLayout_ViewBinding implements Unbinder {
    private StickerLayout target;

    @UiThread
    public StickerLayout_ViewBinding(StickerLayout target, View source) {
        this.target = target;

        // Each lookup throws if the view with that id is missing from the source, or is not of the
        // expected type.
        target.mTopView = Utils.findRequiredView(source, R.id.topView, "field 'mTopView'");
        target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'mLlIndicator'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerLayout target = this.target;
        // A second unbind throws instead of clearing again; nulling target first marks the binding
        // as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopView = null;
        target.mLlIndicator = null;
        target.mViewPager = null;
    }
}
