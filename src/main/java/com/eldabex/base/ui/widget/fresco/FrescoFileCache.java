package com.eldabex.base.ui.widget.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/**
 * Sets up Fresco with its image file cache in the app's cache directory, and finds the cached
 * file of an image.
 */
public class FrescoFileCache {
    private static final String CACHE_DIR = "images";
    private static final long MAX_CACHE_SIZE = 100L * 1024 * 1024;

    /**
     * An effect applied to a loaded image.
     */
    public enum ImageEffectType {
        NONE,
        BLUR
    }

    /**
     * The outline a loaded image is drawn with.
     */
    public enum ImageRoundMode {
        NONE,
        CIRCLE
    }

    /**
     * Which caches keep a loaded image: ALL (memory and disk) or NONE.
     */
    public enum CacheMode {
        ALL,
        NONE
    }

    /**
     * Where an image may come from: NONE (no restriction: caches, then the network) or CACHE_ONLY
     * (the caches only).
     */
    public enum CachePolicy {
        NONE,
        CACHE_ONLY
    }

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

    /**
     * The file in which the image at the url is cached on disk, or null when it is not cached
     * (or Fresco is not set up).
     */
    public static File getCachedFile(String url) {
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return null;
        }
        CacheKey key = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(url)), null);
        ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
        BinaryResource resource = factory.getMainFileCache().getResource(key);
        if (resource == null) {
            resource = factory.getSmallImageFileCache().getResource(key);
        }
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }
}
