/*
 * Wraps one MediaModel in a public field set by the constructor.
 */
package com.syrator.time.event;

import com.syrator.time.model.MediaModel;

public class MediaHolder {

    public MediaModel media;

    public MediaHolder(MediaModel media) {
        this.media = media;
    }
}
