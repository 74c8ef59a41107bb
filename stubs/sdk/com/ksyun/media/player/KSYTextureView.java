package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

/**
 * Stand-in for the KSYun player view (not served here): a TextureView with a built-in
 * KSYMediaPlayer (see there: it prepares, runs a playback clock and completes, without decoding,
 * so the view shows no picture). Scaling mode and rotation are kept for the picture it would draw.
 */
public class KSYTextureView extends TextureView {

    private final KSYMediaPlayer player = new KSYMediaPlayer();
    private int videoScalingMode;
    private int rotateDegree;
    private boolean screenOnWhilePlaying;
    private boolean wasPlayingBeforeBackground;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
        updateKeepScreenOn();
    }

    public void pause() {
        player.pause();
        updateKeepScreenOn();
    }

    public void stop() {
        player.stop();
        updateKeepScreenOn();
    }

    public void reset() {
        player.reset();
        updateKeepScreenOn();
    }

    public void release() {
        player.release();
        updateKeepScreenOn();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setBufferTimeMax(float seconds) {
        player.setBufferTimeMax(seconds);
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode decodeMode) {
        player.setDecodeMode(decodeMode);
    }

    /** 1 fits the picture inside the view, 2 fills the view (cropping). */
    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    public void setRotateDegree(int degree) {
        rotateDegree = degree;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    /** Keeps the screen on while the player plays. */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateKeepScreenOn();
    }

    /**
     * The page went to the background: playback pauses (the player keeps its source).
     *
     * @param keepAudio whether sound should go on in the background; the stand-in has none
     */
    public void runInBackground(boolean keepAudio) {
        wasPlayingBeforeBackground = player.isPlaying();
        if (!keepAudio) {
            pause();
        }
    }

    /** The page is back in the foreground: playback paused by runInBackground goes on. */
    public void runInForeground() {
        if (wasPlayingBeforeBackground) {
            wasPlayingBeforeBackground = false;
            start();
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    /** Turns keep-screen-on on once playback runs (it is never cleared here). */
    private void updateKeepScreenOn() {
        if (screenOnWhilePlaying && player.isPlaying()) {
            setKeepScreenOn(true);
        }
    }
}
