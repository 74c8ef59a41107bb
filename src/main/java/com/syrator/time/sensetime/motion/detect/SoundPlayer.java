/*
 * Exposes one shared SoundPlayer through a lazily loaded holder class and tears down its
 * MediaPlayer on release.
 */
package com.syrator.time.sensetime.motion.detect;

import android.content.Context;
import android.media.MediaPlayer;

public final class SoundPlayer {

    private MediaPlayer player = null;


    private SoundPlayer() {

    }

    /**
     * Loaded on the first getInstance call; JVM class initialization guarantees a single creation
     * even across threads.
     */
    private static class InstanceHolder {
        private static final SoundPlayer INSTANCE = new SoundPlayer();
    }

    public static SoundPlayer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, int rawAudioResId) {
    }

    /**
     * Does nothing when player is null, and nulling it after release makes repeated calls
     * harmless.
     */
    public void release() {
        if (player != null) {
            player.setOnPreparedListener(null);
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }
}
