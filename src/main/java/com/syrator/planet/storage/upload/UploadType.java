/*
 * Categories an upload is tagged with through UploadParams.type.
 */
package com.syrator.planet.storage.upload;

public enum UploadType {
    other, avatar, cover, media
}
