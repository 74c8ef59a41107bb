/*
 * A callback with a progress hook that does nothing by default; onStart simply defers to
 * BaseCallback.
 */
package com.eldabex.base.http.callback;

/**
 * 带进度的 Callback
 *
 */
public abstract class ProgressCallback<T> extends BaseCallback<T> {
    /**
     * 进度回调
     */
    public void onProgress(long progress, long total, boolean done) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
