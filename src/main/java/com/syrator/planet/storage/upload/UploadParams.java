/*
 * Mutable settings passed with each upload: its type, whether it may resume, and retry, success
 * and failure counts, all starting at 0.
 */
package com.syrator.planet.storage.upload;

public class UploadParams {

    public UploadType type;
    public boolean resumable;

    public int retryCount = 0;

    public int successCount = 0;
    public int failCount = 0;

    /**
     * With this constructor resumable stays false.
     */
    public UploadParams(UploadType type) {
        this.type = type;
    }

    public UploadParams(boolean resumable, UploadType type) {
        this.resumable = resumable;
        this.type = type;
    }
}
