package com.syrator.time.ui.activity.play;

/**
 * A no-op implementation of every callback, so a listener overrides only what it needs, as
 * VideoPlayerActivity does.
 */
public class PlaybackCallbackAdapter implements PlaybackCallback {

    @Override
    public void onRotate(int degrees) {

    }

    /**
     * Calls onHide(), the name older listeners override for "prepared".
     */
    @Override
    public void onPrepared() {
        onHide();
    }

    @Override
    public void onSeek(int progress) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Calls onShow(), the name older listeners override for "rendering started".
     */
    @Override
    public void onRenderingStart() {
        onShow();
    }

    /**
     * The player is prepared (same moment as onPrepared).
     */
    public void onHide() {

    }

    /**
     * The first frame is rendered (same moment as onRenderingStart).
     */
    public void onShow() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onComplete() {

    }
}
