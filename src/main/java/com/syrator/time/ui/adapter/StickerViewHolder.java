/*
 * Shows one sticker as a square cover image in a staggered grid and, on tap, posts the sticker
 * with its locally cached image file on the app event bus. Either constructor sets the side length
 * and the image view, then bind loads the URL, resizes the view and installs the click handler.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.syrator.planet.event.EventBusManager;
import com.syrator.time.R;
import com.syrator.time.event.StickerFileHolder;
import com.syrator.time.net.http.response.StickerResponse;

import java.io.File;

public class StickerViewHolder extends AbstractViewHolder<StickerResponse.StickerEntity> {

    private WebImageView coverImage;
    private int itemSize;

    public StickerViewHolder(ViewGroup parent,
                             @LayoutRes int resId,
                             int size) {
        super(parent, resId);
        this.itemSize = size;
        coverImage = (WebImageView) rootView.findViewById(R.id.imgCover);
    }

    /**
     * A holder whose row is the cover image itself (the root the layout params cast below needs).
     */
    public StickerViewHolder(WebImageView coverView, int size) {
        super(coverView);
        this.itemSize = size;
        coverImage = coverView;
    }

    @Override
    public void bind(final StickerResponse.StickerEntity entity) {
        coverImage.setImageUrl(entity.url);

        // The cast needs the cover image to be laid out directly by a StaggeredGridLayoutManager,
        // so it must be the row root. Width and height both take itemSize, so an itemSize of 300
        // gives a 300x300 cell.
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) coverImage.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        coverImage.setLayoutParams(params);

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap looks up the file the image loader cached for this URL. If the image is
                // not cached yet, or the file is gone, nothing is posted.
                File file = FrescoFileCache.getCachedFile(entity.url);
                if (file != null && file.exists()) {
                    EventBusManager.getInstance().post(new StickerFileHolder(entity, file));
                }
            }
        });
    }
}
