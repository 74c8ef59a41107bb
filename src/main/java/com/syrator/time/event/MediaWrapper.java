/*
 * Wraps one MediaModel in a package-private field that outside code reads through getMedia.
 */
package com.syrator.time.event;

import com.syrator.time.model.MediaModel;

public class MediaWrapper {

    MediaModel media;

    public MediaWrapper(MediaModel media) {
        this.media = media;
    }

    public MediaModel getMedia() {
        return media;
    }
}
