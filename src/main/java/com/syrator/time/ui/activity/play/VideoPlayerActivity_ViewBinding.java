/*
 * Binds VideoPlayerActivity's texture view and progress bar by id, both required, after the base
 * class binds its own fields. unbind clears these two fields and then calls the base unbind.
 */
package com.syrator.time.ui.activity.play;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.ksyun.media.player.KSYTextureView;
import com.syrator.time.R;

public class VideoPlayerActivity_ViewBinding extends BaseMediaViewerActivity_ViewBinding {
    private VideoPlayerActivity target;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.player_texture, "field 'mTextureView'", KSYTextureView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // Throws on a second unbind, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextureView = null;
        target.mProgressBar = null;

        super.unbind();
    }
}
