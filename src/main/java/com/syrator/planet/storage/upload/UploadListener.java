/*
 * Callbacks an upload engine uses to report progress, success or error, and to check for
 * cancellation.
 */
package com.syrator.planet.storage.upload;

import android.support.annotation.Nullable;

public interface UploadListener {
    void onProgress(double percent);

    void onSuccess(UploadResult file);

    void onError(@Nullable Exception e);

    boolean isCancelled();
}
