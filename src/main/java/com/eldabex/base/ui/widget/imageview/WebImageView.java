package com.eldabex.base.ui.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * An image view that loads its picture from a URL or a local file path through Fresco.
 */
public class WebImageView extends SimpleDraweeView {

    /**
     * The blur radius of {@link FrescoFileCache.ImageEffectType#BLUR}.
     */
    private static final int BLUR_RADIUS = 25;

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A path without a scheme is taken as a local file; null or "" clears the image.
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
        } else if (url.startsWith("/")) {
            setImageURI(Uri.fromFile(new File(url)));
        } else {
            setImageURI(Uri.parse(url));
        }
    }

    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    /**
     * Loads the image at the url, showing the placeholder resource (when above 0) until it is
     * there; the listener (may be null) hears how the load goes.
     */
    public void loadImage(String url, int placeholderRes, ControllerListener<? super ImageInfo> listener) {
        load(url, placeholderRes, null, FrescoFileCache.ImageEffectType.NONE, FrescoFileCache.ImageRoundMode.NONE,
                FrescoFileCache.CacheMode.ALL, FrescoFileCache.CachePolicy.NONE, listener, null);
    }

    /**
     * Like {@link #loadImage(String, int, ControllerListener)}, with an effect and an outline.
     */
    public void loadImage(String url, int placeholderRes, FrescoFileCache.ImageEffectType effect,
                          FrescoFileCache.ImageRoundMode roundMode, ControllerListener<? super ImageInfo> listener) {
        load(url, placeholderRes, null, effect, roundMode, FrescoFileCache.CacheMode.ALL,
                FrescoFileCache.CachePolicy.NONE, listener, null);
    }

    /**
     * Like {@link #loadImage(String, int, ControllerListener)}, with a scale type (null keeps the
     * current one), an effect, an outline, and a decode size (null: the image's own).
     */
    public void loadImage(String url, int placeholderRes, ScalingUtils.ScaleType scaleType,
                          FrescoFileCache.ImageEffectType effect, FrescoFileCache.ImageRoundMode roundMode,
                          ControllerListener<? super ImageInfo> listener, ResizeOptions resizeOptions) {
        load(url, placeholderRes, scaleType, effect, roundMode, FrescoFileCache.CacheMode.ALL,
                FrescoFileCache.CachePolicy.NONE, listener, resizeOptions);
    }

    /**
     * Like {@link #loadImage(String, int, ControllerListener)}, with a scale type (null keeps the
     * current one), which caches keep the image, where it may come from, and a decode size (null:
     * the image's own).
     */
    public void loadImage(String url, int placeholderRes, ScalingUtils.ScaleType scaleType,
                          FrescoFileCache.CacheMode cacheMode, FrescoFileCache.CachePolicy cachePolicy,
                          ControllerListener<? super ImageInfo> listener, ResizeOptions resizeOptions) {
        load(url, placeholderRes, scaleType, FrescoFileCache.ImageEffectType.NONE, FrescoFileCache.ImageRoundMode.NONE,
                cacheMode, cachePolicy, listener, resizeOptions);
    }

    /**
     * Same as {@link #loadImage(String, int, ScalingUtils.ScaleType, FrescoFileCache.ImageEffectType,
     * FrescoFileCache.ImageRoundMode, ControllerListener, ResizeOptions)}.
     */
    public void setImage(String url, int placeholderRes, ScalingUtils.ScaleType scaleType,
                         FrescoFileCache.ImageEffectType effect, FrescoFileCache.ImageRoundMode roundMode,
                         ControllerListener<? super ImageInfo> listener, ResizeOptions resizeOptions) {
        loadImage(url, placeholderRes, scaleType, effect, roundMode, listener, resizeOptions);
    }

    private void load(String url, int placeholderRes, ScalingUtils.ScaleType scaleType,
                      FrescoFileCache.ImageEffectType effect, FrescoFileCache.ImageRoundMode roundMode,
                      FrescoFileCache.CacheMode cacheMode, FrescoFileCache.CachePolicy cachePolicy,
                      ControllerListener<? super ImageInfo> listener, ResizeOptions resizeOptions) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (placeholderRes > 0) {
            hierarchy.setPlaceholderImage(placeholderRes);
        }
        if (scaleType != null) {
            hierarchy.setActualImageScaleType(scaleType);
        }
        if (roundMode == FrescoFileCache.ImageRoundMode.CIRCLE) {
            RoundingParams rounding = hierarchy.getRoundingParams();
            if (rounding == null) {
                rounding = new RoundingParams();
            }
            rounding.setRoundAsCircle(true);
            hierarchy.setRoundingParams(rounding);
        }
        Uri uri = toUri(url);
        if (uri == null) {
            setImageURI((Uri) null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (resizeOptions != null) {
            request.setResizeOptions(resizeOptions);
        }
        if (effect == FrescoFileCache.ImageEffectType.BLUR) {
            request.setPostprocessor(new IterativeBoxBlurPostProcessor(BLUR_RADIUS));
        }
        if (cacheMode == FrescoFileCache.CacheMode.NONE) {
            request.disableDiskCache();
            request.disableMemoryCache();
        }
        if (cachePolicy == FrescoFileCache.CachePolicy.CACHE_ONLY) {
            request.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(getController())
                .setControllerListener(listener)
                .build());
    }

    /**
     * Shows the bitmap (instead of a loaded image) with the scale type (null: the default).
     */
    public void setBitmap(Bitmap bitmap, ScalingUtils.ScaleType scaleType) {
        setController(null);
        setPlaceholderImage(bitmap, scaleType);
    }

    /**
     * Same as {@link #setBitmap(Bitmap, ScalingUtils.ScaleType)}.
     */
    public void setImage(Bitmap bitmap, ScalingUtils.ScaleType scaleType) {
        setBitmap(bitmap, scaleType);
    }

    /**
     * The picture shown until an image is loaded; a null bitmap removes it.
     */
    public void setPlaceholderImage(Bitmap bitmap, ScalingUtils.ScaleType scaleType) {
        Drawable drawable = bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
        if (scaleType == null) {
            getHierarchy().setPlaceholderImage(drawable);
        } else {
            getHierarchy().setPlaceholderImage(drawable, scaleType);
        }
    }
}
