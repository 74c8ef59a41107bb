/*
 * Relative layout that adds sticker images as centred ScalableImageView children, sizing each one
 * from the sticker's given width and height or, failing that, from the image's own size.
 */
package com.syrator.time.ui.widget.publish;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldabex.base.log.Logger;
import com.syrator.planet.config.AppConfig;
import com.syrator.time.event.StickerFileHolder;

/**
 * layout for add sticker image
 */
public class StickerContainerView extends RelativeLayout {
    public StickerContainerView(Context context) {
        super(context);
    }

    public StickerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the sticker file into a drawable, adds a centred view for it and returns that view so
     * the caller can attach touch handling.
     */
    public ScalableImageView addStickerView(StickerFileHolder stickerFileHolder) {
        Logger.log("image cache file path: " + stickerFileHolder.file.getPath());

        Drawable drawable = Drawable.createFromPath(stickerFileHolder.file.getPath());
        ScalableImageView imageView = new ScalableImageView(getContext());

        RelativeLayout.LayoutParams layoutParams;
        // A positive width and height from the sticker take priority, and the image is fitted
        // inside that box.
        if (stickerFileHolder.sticker.w > 0 && stickerFileHolder.sticker.h > 0) {
            layoutParams = new LayoutParams(stickerFileHolder.sticker.w, stickerFileHolder.sticker.h);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // Narrow images are widened to a fifth of the screen, keeping aspect ratio; for
            // example, on a 1080 px screen a 100x150 image gets 216 wide and 150*1080/(100*5) =
            // 324 high.
            if (width < AppConfig.screenWidth / 5) {
                layoutParams = new LayoutParams(AppConfig.screenWidth / 5, height * AppConfig.screenWidth / (width * 5));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                // Images at least a fifth of the screen wide keep their own size, and
                // CENTER_INSIDE only shrinks them if they do not fit.
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        // Every sticker starts at the centre of the container whichever sizing branch ran.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(drawable);

        addView(imageView);

        return imageView;
    }
}
