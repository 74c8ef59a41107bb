package com.syrator.time.ui.activity.play;

/**
 * A no-op implementation of every callback, so a listener overrides only what it needs, as
 * VideoPlayerActivity does.
 */
public class PlaybackCallbackAdapter implements PlaybackCallback {

    @Override
    public void onRotate(int degrees) {

    }

    @Override
    public void onPrepared() {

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

    @Override
    public void onRenderingStart() {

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
