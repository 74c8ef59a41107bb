/*
 * Lays out MediaModel items as square cells sized to fit three per screen width. Each cell is an
 * ExchangeOnlineItemView that bind fills with its item.
 */
package com.syrator.time.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.config.AppConfig;
import com.syrator.time.R;
import com.syrator.time.model.MediaModel;
import com.syrator.time.ui.widget.ExchangeOnlineItemView;

public class GridViewAdapter extends SimpleRecyclerAdapter {
    private final int itemSize;
    int gap;

    @Override
    protected AbstractViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public GridViewAdapter(Context context) {
        this.context = context;
        gap = context.getResources().getDimensionPixelSize(R.dimen.item_gap);
        // Three cells share the width left after two gaps, truncated by integer division: a 1080
        // px screen with a 12 px gap gives (1080 - 24) / 3 = 352. AppConfig.screenWidth is read
        // only here, when the adapter is constructed.
        itemSize = (AppConfig.screenWidth - gap * 2) / 3;
    }

    /**
     * viewType is ignored here. Every holder gets the same precomputed size, and subclasses can
     * override this hook to build a different holder.
     */
    protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, itemSize);
    }

    class ViewHolder extends AbstractViewHolder<MediaModel> {

        @BindView(R.id.contentview)
        ExchangeOnlineItemView view;

        public ViewHolder(ViewGroup parent, int size) {
            super(parent, R.layout.item_online_list);
            ButterKnife.bind(this, itemView);
            // Setting both dimensions to size makes each cell square.
            itemView.getLayoutParams().height = size;
            itemView.getLayoutParams().width = size;
        }

        @Override
        public void bind(MediaModel data) {
            view.setData(data);
        }
    }
}
