package com.eldabex.base.ui.widget.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Sets up Fresco with its image file cache in the app's cache directory.
 */
public class FrescoFileCache {
    private static final String CACHE_DIR = "images";
    private static final long MAX_CACHE_SIZE = 100L * 1024 * 1024;

    public static void init(Context context) {
        DiskCacheConfig diskCache = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName(CACHE_DIR)
                .setMaxCacheSize(MAX_CACHE_SIZE)
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(diskCache)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, config);
    }
}
