/*
 * Recommendation list adapter: for each ExchangeModel, convert reuses or creates a ViewHolder
 * stored as the row view's tag, points the row's click at the detail screen for that model's id,
 * and fills in cover, title and price text.
 */
package com.syrator.time.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.util.ExchangeTextUtils;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.ui.activity.exchange.ExchangeDetailActivity;

public class ExchangeRecAdapter extends BaseRecyclerAdapter<ExchangeModel> {
    public ExchangeRecAdapter() {
        super(R.layout.item_exchange_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExchangeModel model) {
        View view = helper.getConvertView();
        // The tag caches the holder, so the by-id view lookup runs only the first time a row view
        // is bound and later binds reuse it.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // Set on every bind rather than once because the listener captures this call's model; a
        // reused row would otherwise open the detail of the item it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeDetailActivity.start(mContext, model.id);
            }
        });
        holder.bindData(view.getContext(), model);
    }

    public class ViewHolder {
        @BindView(R.id.imgCover)
        WebImageView imgCover;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDes)
        TextView tvDes;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindData(Context context, final ExchangeModel model) {
            imgCover.setImageUrl(model.cover);
            tvTitle.setText(model.name);
            tvDes.setText(ExchangeTextUtils.buildPriceText(context, R.string.exchange_time_needed, model.ext_info));
        }
    }
}
