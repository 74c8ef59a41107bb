package com.syrator.time.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.net.http.response.PurchasedResponse;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

import java.util.List;

/**
 * The user's purchased time: one row per star (avatar, name, description and the seconds owned)
 * with a horizontal strip of the exchange covers that time can buy. Tapping the star opens the
 * star's exchange page.
 */
public class PurchasedAdapter extends BaseRecyclerAdapter<PurchasedResponse.ListEntity> {

    public PurchasedAdapter() {
        super(R.layout.item_offline_recommend);
    }

    /**
     * @param refresh true for a first page, which replaces the rows; later pages are appended
     */
    public void update(List<PurchasedResponse.ListEntity> list, boolean refresh) {
        if (refresh) {
            mData.clear();
        }
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PurchasedResponse.ListEntity entity) {
        View view = helper.getConvertView();
        // The holder is cached in the view's tag, so the lookups and the cover strip's adapter are
        // made once per row view.
        RowHolder holder = (RowHolder) view.getTag();
        if (holder == null) {
            holder = new RowHolder(view);
            view.setTag(holder);
        }
        holder.bind(entity);
    }

    class RowHolder {
        private final View root;
        private final WebImageView avatar;
        private final TextView name;
        private final TextView desc;
        private final TextView have;
        private final View desContainer;
        private final OverScrollRecyclerView coverStrip;
        private final ImageAdapter coverAdapter;

        RowHolder(View view) {
            root = view;
            avatar = (WebImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            desc = (TextView) view.findViewById(R.id.desc);
            have = (TextView) view.findViewById(R.id.have);
            desContainer = view.findViewById(R.id.recommend_des_container);
            coverStrip = (OverScrollRecyclerView) view.findViewById(R.id.recyclerView);
            RecyclerView recyclerView = coverStrip.getRecyclerView();
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            coverAdapter = new ImageAdapter();
            recyclerView.setAdapter(coverAdapter);
        }

        void bind(final PurchasedResponse.ListEntity entity) {
            desContainer.setVisibility(View.GONE);
            avatar.setImageUrl(entity.avatar);
            name.setText(entity.name);
            desc.setText(entity.short_desc);
            have.setVisibility(View.VISIBLE);
            have.setText(root.getContext().getString(R.string.purchased_seconds, entity.have));
            if (entity.exchanges != null && !entity.exchanges.isEmpty()) {
                coverStrip.setVisibility(View.VISIBLE);
                coverAdapter.setItems(entity.exchanges);
            } else {
                coverStrip.setVisibility(View.GONE);
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalExchangeActivity.start(v.getContext(), entity.id);
                }
            });
        }
    }
}
