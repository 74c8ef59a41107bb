/*
 * Adapter for ExchangeModel items whose holders inflate item_exchange_center_up, adjust the row's
 * margins by position and hand the model to the row's ExchangeOfflineItemView. The showStatus flag
 * is fixed when the adapter is built and copied into each holder at creation, so every row the
 * adapter creates renders with the same setting.
 */
package com.syrator.time.ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.ui.widget.ExchangeOfflineItemView;

public class ExchangeOfflineAdapter extends SimpleRecyclerAdapter {

    /**
     * Stays false when the no-argument constructor is used.
     */
    private boolean showStatus = false;

    public ExchangeOfflineAdapter() {

    }

    public ExchangeOfflineAdapter(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    protected AbstractViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createOfflineViewHolder(parent, viewType);
    }

    protected OfflineViewHolder createOfflineViewHolder(ViewGroup parent, int viewType) {
        return new OfflineViewHolder(parent, showStatus);
    }

    static class OfflineViewHolder extends AbstractViewHolder<ExchangeModel> {

        private boolean showStatus;

        public OfflineViewHolder(ViewGroup parent, boolean showStatus) {
            super(parent, R.layout.item_exchange_center_up);
            this.showStatus = showStatus;
        }

        @Override
        public void bindData(ExchangeModel model) {
            int position = getAdapterPosition();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            Resources resources = itemView.getContext().getResources();
            // The first row gets an extra left margin of dp_18, and every row gets dp_12 on the
            // right. The else branch resets the left margin to 0, which matters when a holder that
            // last showed row 0 is bound again at another position.
            if (position == 0) {
                layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.dp_18), 0, resources.getDimensionPixelSize(R.dimen.dp_12), 0);
            } else {
                layoutParams.setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.dp_12), 0);
            }
            itemView.setLayoutParams(layoutParams);
            ExchangeOfflineItemView itemViewView = (ExchangeOfflineItemView) itemView;
            itemViewView.bindData(model, showStatus);
        }
    }
}
