/*
 * Receives AudioManager audio focus changes and takes no action on any.
 */
package com.syrator.time.sensetime.motion.detect;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
