package com.syrator.planet.storage.upload;

import com.eldabex.base.http.client.BlockingResult;

import java.io.File;

public interface UploadEngine {
    void prepare();

    /**
     * UploadManager calls prepare from setEngine each time this engine is set.
     */
    BlockingResult upload(File file, UploadParams params, UploadListener listener);
}
