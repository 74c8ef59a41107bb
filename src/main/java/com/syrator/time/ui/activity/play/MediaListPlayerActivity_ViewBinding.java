/*
 * Connects MediaListPlayerActivity to its layout. The constructor looks up the required ViewPager
 * by id and stores it in mViewPager, and unbind clears that field and this binder's target.
 */
package com.syrator.time.ui.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class MediaListPlayerActivity_ViewBinding implements Unbinder {
    private MediaListPlayerActivity target;

    @UiThread
    public MediaListPlayerActivity_ViewBinding(MediaListPlayerActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaListPlayerActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
