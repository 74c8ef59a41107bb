/*
 * Playback events passed to a view, such as rotation, preparation, seeking, completion and
 * release.
 */
package com.syrator.time.ui.activity.play;

public interface PlaybackCallback {
    void onRotate(int degrees);

    void onPrepared();

    void onSeek(int progress);

    void onStart();

    void onStop();

    void onRenderingStart();

    void onRelease();

    void onRefresh();

    void onComplete();
}
