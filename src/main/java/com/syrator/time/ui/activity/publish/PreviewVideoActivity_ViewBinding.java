/*
 * Binds PreviewVideoActivity's views in ButterKnife's pattern. The base binding sets up the shared
 * publish views first. This one then finds the player view by id, checks its type and assigns it.
 * unbind clears the field and delegates to the base, and a second unbind throws
 * IllegalStateException.
 */
package com.syrator.time.ui.activity.publish;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ksyun.media.player.KSYTextureView;
import com.syrator.time.R;

public class PreviewVideoActivity_ViewBinding extends BasePublishActivity_ViewBinding
{
    private PreviewVideoActivity target;

    @UiThread
    public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.mTextureView = Utils
                .findRequiredViewAsType(source, R.id.player_texture, "field 'mTextureView'",
                        KSYTextureView.class);
    }

    @Override
    public void unbind()
    {
        PreviewVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextureView = null;

        super.unbind();
    }
}
