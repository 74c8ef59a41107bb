/*
 * Sizes each flash-sale cover image to the largest 13:20 (width:height) box that fits the screen
 * minus margins, and loads the cover URL without its query string. convert keeps one
 * LimitBuyingViewHolder in the item view's tag, so the size is worked out once per item view and
 * applied again on every bind.
 */
package com.syrator.time.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldabex.base.log.Logger;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.net.http.response.FlashSaleResponse;

public class LimitBuyingAdapter extends BaseRecyclerAdapter<FlashSaleResponse.FlashSaleEntity> {

    public LimitBuyingAdapter() {
        super(R.layout.item_limit_buying);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlashSaleResponse.FlashSaleEntity flashSaleEntity) {
        View view = baseViewHolder.getConvertView();
        // The tag holds the holder across rebinds of the same recycled view; the first bind
        // creates and stores it, so later binds skip the size calculation.
        LimitBuyingViewHolder holder = (LimitBuyingViewHolder) view.getTag();
        if (holder == null) {
            holder = new LimitBuyingViewHolder(view);
            view.setTag(holder);
        }
        holder.bind(flashSaleEntity);
    }

    static class LimitBuyingViewHolder extends RecyclerView.ViewHolder {

        private WebImageView coverImage;
        private int width;
        private int height;

        public LimitBuyingViewHolder(View itemView) {
            super(itemView);
            coverImage = (WebImageView) itemView.findViewById(R.id.imgCover);
            // The width margin is taken off both sides and the height margin once. Example:
            // screenWidth 1080 with a width margin of 40 gives maxWidth 1000.
            int imgViewHeight = itemView.getResources().getDimensionPixelSize(R.dimen.flash_sale_cover_width_margin);
            int maxWidth = AppConfig.screenWidth - imgViewHeight * 2;
            imgViewHeight = itemView.getResources().getDimensionPixelSize(R.dimen.flash_sale_cover_height_margin);
            int maxHeight = AppConfig.screenHeight - imgViewHeight;
            Logger.debug("maxWidth: " + maxWidth + ", maxHeight: " + maxHeight);
            // 以高度优先
            height = maxHeight;
            // Works out to height * 13 / 20. Example: maxHeight 2000 gives width 1300, which is
            // over maxWidth 1000, so the branch below sets width 1000 and height 1000 * 20 / 13,
            // truncated to 1538.
            width = (int) (height * 0.1 / 20 * 13 * 10);
            if (width > maxWidth) {
                width = maxWidth;
                height = (int) (width * 0.1 / 13 * 20 * 10);
            }
            Logger.info("width: " + width + ", height: " + height);
        }

        public void bind(final FlashSaleResponse.FlashSaleEntity entity) {
            // The cast requires the cover's layout params to be RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) coverImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            coverImage.setLayoutParams(layoutParams);
            String coverUrl = entity.cover;
            // Everything from the last '?' on is dropped, so "a.jpg?w=1" becomes "a.jpg"; a null
            // cover throws a NullPointerException here.
            if (coverUrl.contains("?")) {
                coverUrl = coverUrl.substring(0, coverUrl.lastIndexOf("?"));
            }
            coverImage.setImageUrl(coverUrl);
        }
    }
}
