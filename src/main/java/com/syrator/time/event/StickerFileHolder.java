/*
 * Pairs a sticker entity from StickerResponse with a File, both public fields set by the
 * constructor.
 */
package com.syrator.time.event;

import com.syrator.time.net.http.response.StickerResponse;

import java.io.File;

public class StickerFileHolder {

    public StickerResponse.StickerEntity sticker;
    public File file;

    public StickerFileHolder(StickerResponse.StickerEntity sticker, File file) {
        this.sticker = sticker;
        this.file = file;
    }

}
