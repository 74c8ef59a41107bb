/*
 * Shows the cover images of purchased exchange entries, and opens ExchangeDetailActivity with the
 * tapped entry's id.
 */
package com.syrator.time.ui.adapter;

import android.view.View;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.net.http.response.PurchasedResponse;
import com.syrator.time.ui.activity.exchange.ExchangeDetailActivity;

public class ImageAdapter extends BaseRecyclerAdapter<PurchasedResponse.ExChangeEntity> {
    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, final PurchasedResponse.ExChangeEntity entity) {
        View view = holder.getConvertView();

        // A CoverHolder is cached in the view's tag, so the cover view lookup runs once per item
        // view and reused views skip it.
        ImageAdapter.CoverHolder coverHolder = (ImageAdapter.CoverHolder) view.getTag();
        if (coverHolder == null) {
            coverHolder = new ImageAdapter.CoverHolder(view);
            view.setTag(coverHolder);
        }
        coverHolder.bind(entity);

        // The listener is set on every convert and captures that call's entity, so a recycled view
        // opens the entry it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeDetailActivity.start(mContext, entity.id);
            }
        });
    }


    /**
     * Holds the imgCover view, found once per item view. bind only swaps its image URL.
     */
    public class CoverHolder {
        private WebImageView cover;

        public CoverHolder(View view) {
            cover = (WebImageView) view.findViewById(R.id.imgCover);
        }

        public void bind(PurchasedResponse.ExChangeEntity entity) {
            cover.setImageUrl(entity.cover);
        }
    }
}
