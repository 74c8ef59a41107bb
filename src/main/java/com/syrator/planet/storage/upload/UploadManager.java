package com.syrator.planet.storage.upload;

import com.eldabex.base.http.client.BlockingResult;

import java.io.File;

/**
 * Singleton that delegates uploads to the configured {@link UploadEngine}.
 * 要扩展 对接不同云服务商(cloud storage provider)只需要去实现{@link UploadEngine}并通过{@link UploadManager#setEngine}设置即可
 */
public class UploadManager {
    /**
     * Created lazily with double-checked locking on the class.
     */
    private static UploadManager instance;
    private UploadEngine engine;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    private UploadManager() {
    }

    /**
     * prepare runs on the calling thread once per call, after the engine is stored.
     */
    public void setEngine(final UploadEngine engine) {
        this.engine = engine;
        engine.prepare();
    }


    /**
     * @param file file to upload
     * @param params upload parameters
     * @param listener receives progress and result
     * @return the engine's result, or null if no engine is set
     */
    public BlockingResult upload(File file, UploadParams params, UploadListener listener) {
        return engine != null ? engine.upload(file, params, listener) : null;
    }

}
