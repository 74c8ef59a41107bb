/*
 * Adapter for MediaModel items whose holders inflate item_exchange_center_down, set the row's
 * margins by position and pass the model to the row's ExchangeOnlineItemView through setData.
 */
package com.syrator.time.ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.model.MediaModel;
import com.syrator.time.ui.widget.ExchangeOnlineItemView;

public class ExchangeOnlineAdapter extends SimpleRecyclerAdapter {

    @Override
    protected AbstractViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createOnlineViewHolder(parent, viewType);
    }

    protected OnlineViewHolder createOnlineViewHolder(ViewGroup parent, int viewType) {
        return new OnlineViewHolder(parent);
    }

    static class OnlineViewHolder extends AbstractViewHolder<MediaModel> {

        public OnlineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exchange_center_down);
        }

        @Override
        public void bindData(MediaModel model) {
            int position = getAdapterPosition();
            // Works on contentView rather than itemView; its layout params must be
            // RecyclerView.LayoutParams and the view itself an ExchangeOnlineItemView, or the
            // casts here and below throw ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentView.getLayoutParams();
            Resources resources = contentView.getContext().getResources();
            // Same margins as the offline rows: dp_18 on the left only for position 0 and dp_12 on
            // the right for all rows, with the left margin reset to 0 otherwise so a reused holder
            // keeps no stale inset.
            if (position == 0) {
                layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.dp_18), 0, resources.getDimensionPixelSize(R.dimen.dp_12), 0);
            } else {
                layoutParams.setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.dp_12), 0);
            }
            contentView.setLayoutParams(layoutParams);
            ExchangeOnlineItemView itemViewView = (ExchangeOnlineItemView) contentView;
            itemViewView.setData(model);
        }
    }
}
