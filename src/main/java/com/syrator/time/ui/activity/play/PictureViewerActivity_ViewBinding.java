/*
 * Binds PictureViewerActivity's image view by id after the base class has bound its own fields.
 * unbind clears this class's field first and then lets the base class clear the rest.
 */
package com.syrator.time.ui.activity.play;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class PictureViewerActivity_ViewBinding extends BaseMediaViewerActivity_ViewBinding {
    private PictureViewerActivity target;

    @UiThread
    public PictureViewerActivity_ViewBinding(PictureViewerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", WebImageView.class);
    }

    @Override
    public void unbind() {
        PictureViewerActivity target = this.target;
        // Unbinding twice throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;

        super.unbind();
    }
}
