/*
 * Imitates the player lifecycle with the state constants. setDataSource, prepareAsync, start,
 * pause, stop, reset and release move between these states, and a main-thread handler delivers
 * every callback, after the state is checked again.
 */
package com.ksyun.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the KSYun player (not served here). It decodes nothing: a source is "prepared"
 * (its size and duration read from the file when it is local, otherwise defaults), start() runs a
 * playback clock, and the end of the clock reports completion (or starts over when looping). All
 * callbacks come on the main thread, as with the real player.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    /** How the real player picks its decoder; the stand-in only remembers it. */
    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE,
        KSY_DECODE_MODE_HARDWARE,
        KSY_DECODE_MODE_AUTO
    }

    /** Info code: the first video frame was rendered. */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    static final int DEFAULT_WIDTH = 720;
    static final int DEFAULT_HEIGHT = 1280;
    static final long DEFAULT_DURATION_MS = 10_000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_RELEASED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            onClockEnd();
        }
    };

    private OnPreparedListener onPreparedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    /**
     * No code path ever calls this listener: bad sources throw from setDataSource or keep the
     * default facts. The real player reports playback failures through onError.
     */
    private OnErrorListener onErrorListener;

    private String dataSource;
    private int state = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;
    private long duration;
    private boolean looping;
    private boolean renderingReported;
    /** Playback position when the clock last stopped, in ms. */
    private long position;
    /** Uptime when the clock last started. */
    private long clockStart;
    private KSYDecodeMode decodeMode = KSYDecodeMode.KSY_DECODE_MODE_AUTO;
    private float bufferTimeMax;
    private final MediaInfo mediaInfo = new MediaInfo();

    public void setDataSource(String path) throws IOException {
        if (state == STATE_RELEASED) {
            throw new IllegalStateException("player released");
        }
        if (TextUtils.isEmpty(path)) {
            throw new IOException("empty data source");
        }
        if (!path.contains("://") && !new File(path).exists()) {
            throw new IOException("file not found: " + path);
        }
        dataSource = path;
        state = STATE_INITIALIZED;
    }

    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            return;
        }
        state = STATE_PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_PREPARING) {
                    return;
                }
                readSourceFacts();
                state = STATE_PREPARED;
                position = 0;
                renderingReported = false;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYMediaPlayer.this);
                }
                if (onBufferingUpdateListener != null && state != STATE_RELEASED) {
                    // Buffering is reported only once, as 100 percent, right after prepare. The
                    // real player reports progress as it buffers a stream.
                    onBufferingUpdateListener.onBufferingUpdate(KSYMediaPlayer.this, 100);
                }
            }
        });
    }

    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            return;
        }
        if (state == STATE_COMPLETED) {
            position = 0;
        }
        state = STATE_STARTED;
        clockStart = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, Math.max(0, duration - position));
        if (!renderingReported) {
            renderingReported = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null && state == STATE_STARTED) {
                        onInfoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        if (state != STATE_STARTED) {
            return;
        }
        position = getCurrentPosition();
        state = STATE_PAUSED;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        if (state == STATE_IDLE || state == STATE_RELEASED) {
            return;
        }
        handler.removeCallbacks(completion);
        position = 0;
        state = STATE_STOPPED;
    }

    public void reset() {
        if (state == STATE_RELEASED) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        position = 0;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        state = STATE_IDLE;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_RELEASED;
        onPreparedListener = null;
        onBufferingUpdateListener = null;
        onCompletionListener = null;
        onInfoListener = null;
        onErrorListener = null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setDecodeMode(KSYDecodeMode decodeMode) {
        this.decodeMode = decodeMode;
    }

    public void setBufferTimeMax(float seconds) {
        this.bufferTimeMax = seconds;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public long getDuration() {
        return state >= STATE_PREPARED && state != STATE_RELEASED ? duration : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_STARTED) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - clockStart);
        }
        return position;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return state >= STATE_PREPARED && state != STATE_RELEASED ? mediaInfo : null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    private void onClockEnd() {
        if (state != STATE_STARTED) {
            return;
        }
        if (looping) {
            position = 0;
            clockStart = SystemClock.uptimeMillis();
            handler.postDelayed(completion, duration);
            return;
        }
        position = duration;
        state = STATE_COMPLETED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    /**
     * Size and duration of a local file, read from its container; defaults for streams and for
     * files whose facts cannot be read.
     */
    private void readSourceFacts() {
        videoWidth = DEFAULT_WIDTH;
        videoHeight = DEFAULT_HEIGHT;
        duration = DEFAULT_DURATION_MS;
        String path = dataSource;
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (path != null && !path.contains("://")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                videoWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), videoWidth);
                videoHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), videoHeight);
                long length = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
                if (length > 0) {
                    duration = length;
                }
            } catch (RuntimeException e) {
                // Not a readable media file: the defaults stay.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // The media info names no decoder and carries zeroed timings. The real player fills these
        // from the opened stream.
        mediaInfo.mVideoDecoderImpl = "none";
        mediaInfo.mAudioDecoderImpl = "none";
        mediaInfo.mMeta = new KSYMediaMeta();
    }

    private static int parse(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            int parsed = Integer.parseInt(value.trim());
            return parsed > 0 ? parsed : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
