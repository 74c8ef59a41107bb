/*
 * Binds PublishPictureActivity's views in ButterKnife's pattern. After the base binding runs, it
 * finds the image view by id, checks its type and assigns it to mImageView. unbind nulls that
 * field before delegating to the base, and throws IllegalStateException when the bindings were
 * already cleared.
 */
package com.syrator.time.ui.activity.publish;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.syrator.time.R;

public class PublishPictureActivity_ViewBinding extends BasePublishActivity_ViewBinding
{
    private PublishPictureActivity target;

    @UiThread
    public PublishPictureActivity_ViewBinding(PublishPictureActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.mImageView = Utils
                .findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'",
                        ImageView.class);
    }

    @Override
    public void unbind()
    {
        PublishPictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;

        super.unbind();
    }
}
